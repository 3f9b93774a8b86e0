package com.ixlavik.stub.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement for the portal server (…:8080/znmh_FEP/<action>.action). Listens on a free
 * loopback port. Each POST carries {"header": "<json>", "body": "<hex AES of the json fields>"};
 * the body is decrypted with the client's key ("www.portal.example" + devId, cut or padded to 16
 * bytes), and the reply {"header":{"retStatus":0,"retMessage":""},"body":{…}} goes back encrypted
 * the same way.
 *
 * An action is answered by its handler class (see PortalAction) or else from its data files in
 * the data folder: "<action with / as _>.json" and "<action with / as _>.<anything>.json". A data
 * file is a JSON object:
 *   "when"     optional fields that the request must carry with these values for the file to apply;
 *   "body"     fields copied into the reply's body;
 *   "records"  records, filtered by the request: a record stays when every field it shares with
 *              the request (body fields, then header fields such as userId) has the same value
 *              (an empty request field does not filter);
 *   "list"     the body field that gets the remaining records as an array; without it the first
 *              remaining record's fields are merged into the body.
 * Records are loaded once per server and may be changed by handlers (records(action)), so what a
 * handler saves or deletes is what later queries answer. Unknown actions answer an empty body.
 * A GET answers the file <data folder>/files/<path> (e.g. the new version's package).
 * Every request is kept in requests() for tests.
 */
public final class PortalServer {
    public static final String PREFIX = "/znmh_FEP/";

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>();
    private final Map<String, JSONObject> files = new HashMap<String, JSONObject>();
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private final List<PortalRequest> requests = Collections.synchronizedList(new ArrayList<PortalRequest>());

    public PortalServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            busy.incrementAndGet();
            try {
                serve(ex);
            } finally {
                busy.decrementAndGet();
            }
        });
        server.start();
    }

    /** Starts on a free loopback port with the data folder stubs/portal-data and points the app at it. */
    public static PortalServer start() throws IOException {
        PortalServer s = new PortalServer(new File("stubs/portal-data"), 0);
        System.setProperty("portal.server", s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /**
     * Stops once the requests in hand are answered (at most 2 s) and their answers have had a moment
     * to reach the app; the portal.server setting keeps pointing at this (now closed) loopback port.
     */
    public void stop() {
        try {
            for (int i = 0; i < 100 && busy.get() > 0; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop(0);
    }

    public List<PortalRequest> requests() {
        return requests;
    }

    /** The last request for this action, or null. */
    public PortalRequest last(String action) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).action.equals(action)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    /** The live records of every data file of this action (handlers add to and remove from it). */
    public synchronized List<JSONObject> records(String action) throws IOException {
        load(action);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Map.Entry<String, List<JSONObject>> e : records.entrySet()) {
            if (e.getKey().equals(fileBase(action) + ".json") || e.getKey().startsWith(fileBase(action) + ".")) {
                all.addAll(e.getValue());
            }
        }
        return new RecordList(action, all);
    }

    /** Writes back into the first data file of the action what a handler changed in records(action). */
    private final class RecordList extends ArrayList<JSONObject> {
        private final String action;

        RecordList(String action, List<JSONObject> all) {
            super(all);
            this.action = action;
        }

        @Override
        public boolean add(JSONObject o) {
            synchronized (PortalServer.this) {
                primary(action).add(o);
            }
            return super.add(o);
        }

        @Override
        public boolean remove(Object o) {
            synchronized (PortalServer.this) {
                for (List<JSONObject> l : records.values()) {
                    l.remove(o);
                }
            }
            return super.remove(o);
        }
    }

    private List<JSONObject> primary(String action) {
        String name = fileBase(action) + ".json";
        List<JSONObject> l = records.get(name);
        if (l == null) {
            l = new ArrayList<JSONObject>();
            records.put(name, l);
            files.put(name, new JSONObject());
        }
        return l;
    }

    static String fileBase(String action) {
        return action.replace('/', '_');
    }

    private void load(String action) throws IOException {
        String base = fileBase(action);
        File[] list = dataDir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            String n = f.getName();
            if ((n.equals(base + ".json") || (n.startsWith(base + ".") && n.endsWith(".json")))
                    && !files.containsKey(n)) {
                List<JSONObject> l = new ArrayList<JSONObject>();
                try {
                    JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    files.put(n, o);
                    JSONArray a = o.optJSONArray("records");
                    for (int i = 0; a != null && i < a.length(); i++) {
                        l.add(a.getJSONObject(i));
                    }
                } catch (org.json.JSONException e) {
                    throw new IOException(n + ": " + e.getMessage(), e);
                }
                records.put(n, l);
            }
        }
    }

    static boolean matches(JSONObject record, PortalRequest r) {
        Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if ((r.body.has(k) || r.header.has(k)) && !r.field(k).isEmpty() && !r.field(k).equals(record.optString(k))) {
                return false;
            }
        }
        return true;
    }

    /** The answer of the data files for a request. */
    public synchronized JSONObject fromData(PortalRequest r) throws Exception {
        load(r.action);
        JSONObject body = new JSONObject();
        String base = fileBase(r.action);
        List<String> names = new ArrayList<String>(files.keySet());
        Collections.sort(names);
        for (String n : names) {
            if (!(n.equals(base + ".json") || n.startsWith(base + "."))) {
                continue;
            }
            JSONObject file = files.get(n);
            JSONObject when = file.optJSONObject("when");
            if (when != null && !matchesAll(when, r)) {
                continue;
            }
            JSONObject fixed = file.optJSONObject("body");
            if (fixed != null) {
                for (Iterator<String> it = fixed.keys(); it.hasNext();) {
                    String k = it.next();
                    body.put(k, fixed.get(k));
                }
            }
            String listName = file.optString("list", null);
            JSONArray kept = new JSONArray();
            for (JSONObject rec : records.get(n)) {
                if (matches(rec, r)) {
                    kept.put(rec);
                }
            }
            if (listName != null) {
                body.put(listName, kept);
            } else if (kept.length() > 0) {
                JSONObject first = kept.getJSONObject(0);
                for (Iterator<String> it = first.keys(); it.hasNext();) {
                    String k = it.next();
                    body.put(k, first.get(k));
                }
            }
        }
        return body;
    }

    private static boolean matchesAll(JSONObject when, PortalRequest r) {
        for (Iterator<String> it = when.keys(); it.hasNext();) {
            String k = it.next();
            if (!r.field(k).equals(when.optString(k))) {
                return false;
            }
        }
        return true;
    }

    static String handlerName(String action) {
        StringBuilder b = new StringBuilder("com.ixlavik.stub.portal.actions.");
        for (String part : action.split("[/_]")) {
            if (!part.isEmpty()) {
                b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return b.toString();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int p = path.indexOf(PREFIX);
        String action = (p >= 0 ? path.substring(p + PREFIX.length()) : path).replaceAll("^/+", "");
        if (action.endsWith(".action")) {
            action = action.substring(0, action.length() - ".action".length());
        }
        byte[] reply;
        int status = 200;
        if ("GET".equals(ex.getRequestMethod())) {
            // files (e.g. the new version's package) are served from <data folder>/files/<path>
            File f = new File(new File(dataDir, "files"), action);
            boolean found = f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath());
            reply = found ? Files.readAllBytes(f.toPath()) : new byte[0];
            requests.add(new PortalRequest(action, new JSONObject(), new JSONObject()));
            ex.sendResponseHeaders(found ? 200 : 404, found ? reply.length : -1);
            OutputStream os = ex.getResponseBody();
            os.write(reply);
            os.close();
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // an upload (commons/upload, ImageUploadThread): kept as a request whose body holds the
            // text parts (sent as UTF-8) and, for a file part, its size in bytes; answered with a plain header
            JSONObject parts = new JSONObject();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(raw);
            String data = new String(raw.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : data.split("--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split > 0 && m.find()) {
                    String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                    try {
                        parts.put(m.group(1), part.substring(0, split).contains("filename=")
                                ? String.valueOf(value.length())
                                : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    } catch (org.json.JSONException e) {
                        throw new IOException(e);
                    }
                }
            }
            requests.add(new PortalRequest(action, new JSONObject(), parts));
            reply = "{\"header\":{\"retStatus\":0,\"retMessage\":\"\"},\"body\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            OutputStream os = ex.getResponseBody();
            os.write(reply);
            os.close();
            return;
        }
        try {
            JSONObject envelope = new JSONObject(read(ex.getRequestBody()));
            Object h = envelope.opt("header");
            JSONObject header = h instanceof JSONObject ? (JSONObject) h
                    : h != null ? new JSONObject(h.toString()) : new JSONObject();
            String key = "www.portal.example" + header.optString("devId");
            String plain = decrypt(envelope.optString("body"), key);
            JSONObject body = plain == null || plain.equals("null") ? new JSONObject() : new JSONObject(plain);
            PortalRequest request = new PortalRequest(action, header, body);
            requests.add(request);
            JSONObject answer = null;
            try {
                Class<?> c = Class.forName(handlerName(action));
                answer = ((PortalAction) c.getDeclaredConstructor().newInstance()).handle(request, this);
            } catch (ClassNotFoundException none) {
                // no handler: data files answer
            }
            if (answer == null) {
                answer = fromData(request);
            }
            JSONObject replyHeader = new JSONObject();
            replyHeader.put("retStatus", answer.optInt("retStatus", 0));
            replyHeader.put("retMessage", answer.optString("retMessage", ""));
            answer.remove("retStatus");
            answer.remove("retMessage");
            JSONObject out = new JSONObject();
            out.put("header", replyHeader);
            out.put("body", answer);
            String text = out.toString();
            if (answer.optBoolean("gzipReply")) {
                // an answer flagged gzipReply goes out as Base64 of its gzipped text, as the app
                // expects for the public bike stations (trade code 8000)
                out.getJSONObject("body").remove("gzipReply");
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(zipped);
                gz.write(out.toString().getBytes(StandardCharsets.UTF_8));
                gz.close();
                text = java.util.Base64.getEncoder().encodeToString(zipped.toByteArray());
            }
            reply = encrypt(text, key).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, reply.length);
        OutputStream os = ex.getResponseBody();
        os.write(reply);
        os.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String key) {
        byte[] k = new byte[16];
        byte[] given = key.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(given, 0, k, 0, Math.min(16, given.length));
        return new SecretKeySpec(k, "AES");
    }

    static String decrypt(String hex, String key) throws Exception {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher c = Cipher.getInstance("AES");
        c.init(Cipher.DECRYPT_MODE, key(key));
        return new String(c.doFinal(data), StandardCharsets.UTF_8);
    }

    static String encrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES");
        c.init(Cipher.ENCRYPT_MODE, key(key));
        StringBuilder b = new StringBuilder();
        for (byte x : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    /** Runs the server on the given port (default: a free one) until killed. */
    public static void main(String[] args) throws Exception {
        PortalServer s = new PortalServer(new File(args.length > 1 ? args[1] : "stubs/portal-data"),
                args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("portal server at " + s.url());
    }
}
