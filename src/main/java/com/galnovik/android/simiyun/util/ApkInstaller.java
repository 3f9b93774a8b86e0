package com.galnovik.android.simiyun.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Installs a downloaded package and tells which viewer apps (WPS office, a PDF reader) the device
 * has for opening files.
 */
public final class ApkInstaller {
    /**
     * Checked in this order, so when both are installed the first name is the one used.
     */
    private static final String[] WPS_PACKAGES = {"cn.wps.moffice_eng", "cn.wps.moffice"};

    /** Hands the package file to the system installer. */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Starting an activity from a context that is not an Activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The package name of the installed WPS office, or null when it is not installed. */
    public String getWpsPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : WPS_PACKAGES) {
            try {
                // Only the exception tells an absent package apart; the returned info is not
                // needed.
                pm.getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next name
            }
        }
        return null;
    }

    /** Whether any installed app can show the given PDF file. */
    public boolean hasPdfReader(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/pdf");
        // An empty match list means no installed app takes PDFs.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Opens an office document, in WPS office when it is installed. */
    public void openDocument(Context context, File file) {
        Intent intent = viewIntent(file);
        String wps = getWpsPackage(context);
        if (wps != null) {
            // Limits the intent to WPS; without a WPS package the system picks the app.
            intent.setPackage(wps);
        }
        context.startActivity(intent);
    }

    /** Opens the file in whatever app the system offers for its type. */
    public void openOther(Context context, File file) {
        context.startActivity(viewIntent(file));
    }

    private static Intent viewIntent(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // Lower-cased because the MIME map is keyed by lower-case extensions, so "DOC" still finds
        // "doc".
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
