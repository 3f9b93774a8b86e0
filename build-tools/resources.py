#!/usr/bin/env python3
"""Packs src/main/res with Debian's aapt so that the generated R classes keep the values of the
R classes that the first commit holds (those sources stay out of the build).

1. Reads every given R source (R.java, R.2.java, R$<type>.java; com.norvitia.R, a library's own
   table, is not pinned) into type -> name -> value.
2. Copies src/main/res to target/res and writes target/res/values/public.xml with one line for each
   pinned name that the resources define (aapt refuses a public line for an undefined name).
3. Runs aapt, generating R for the app package and every other package that imports an R.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, "src/main/java")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target")
PACKAGE = "com.ixlavik.intelligenceportal_ejt"
EXTRA = ["com.ixlavik.intelligenceportal", "com.galnovik.android.simiyun", "com.norvitia",
         "com.norvitia.ejt", "net.dortero.njsp"]
UNPINNED = {"com/norvitia"}
FIELD = re.compile(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")


def given_values():
    pinned = {}
    for folder, _, files in os.walk(JAVA):
        rel = os.path.relpath(folder, JAVA)
        if rel in UNPINNED:
            continue
        for f in files:
            if f not in ("R.java", "R.2.java") and not (f.startswith("R$") and f.endswith(".java")):
                continue
            text = open(os.path.join(folder, f), encoding="utf-8").read()
            if f.startswith("R$"):
                sections = [(f[2:-5], text)]
            else:
                sections = re.findall(r"static final class (\w+) \{(.*?)\n\s*\}", text, re.S)
            for kind, body in sections:
                if kind == "styleable":
                    continue
                for name, value in FIELD.findall(body):
                    pinned.setdefault(kind, {})[name] = int(value, 0)
    return pinned


def defined_names(res):
    names = {}
    for folder in sorted(os.listdir(res)):
        kind = folder.split("-")[0]
        path = os.path.join(res, folder)
        for f in sorted(os.listdir(path)):
            if kind != "values":
                names.setdefault(kind, set()).add(f.split(".")[0])
            if not f.endswith(".xml"):
                continue
            tree = ET.parse(os.path.join(path, f))
            for el in tree.iter():
                for v in el.attrib.values():
                    if v.startswith("@+id/"):
                        names.setdefault("+id", set()).add(v[5:])
            if kind == "values":
                for el in tree.getroot():
                    tag = el.tag
                    kind_of = {"item": el.get("type"), "string-array": "array", "integer-array": "array",
                               "declare-styleable": None, "public": None}.get(tag, tag)
                    if tag == "declare-styleable":
                        for attr in el.iter("attr"):
                            names.setdefault("attr", set()).add(attr.get("name"))
                    elif kind_of:
                        names.setdefault(kind_of, set()).add(el.get("name"))
    return names


def main():
    out = os.path.join(TARGET, "res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(RES, out)
    pinned, defined = given_values(), defined_names(out)
    # aapt checks public.xml before it reads the layouts' "@+id/" names: declare those in values.
    layout_ids = sorted(defined.get("+id", set()) - defined.get("id", set()))
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "ids_from_layouts.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n'
                % "".join('    <item type="id" name="%s" />\n' % name for name in layout_ids))
    defined.setdefault("id", set()).update(layout_ids)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for kind in sorted(pinned):
        for name, value in sorted(pinned[kind].items(), key=lambda item: item[1]):
            if name in defined.get(kind, ()):
                lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, value))
    lines.append("</resources>")
    open(os.path.join(out, "values", "public.xml"), "w").write("\n".join(lines) + "\n")
    generated = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(generated, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
                    "-S", out] + (["-A", ASSETS] if os.path.isdir(ASSETS) else []) + ["-I", "/usr/share/android-framework-res/framework-res.apk",
                    "-J", generated, "-F", apk, "--extra-packages", ":".join(EXTRA)], check=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n"
                % (apk, os.path.join(ROOT, "src/main/AndroidManifest.xml"), ASSETS, PACKAGE))


if __name__ == "__main__":
    sys.exit(main())
