/*
 * Starts the system package installer on an apk file path, first queuing a what-3 message carrying
 * that path to the given handler, if there is one.
 */
package com.cydavia.ssosdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

/**
 * Opens the system installer for a downloaded apk and tells the download's handler (what 3:
 * installing).
 */
public final class InstallLauncher {

    private InstallLauncher() {
    }

    public static void launch(Activity activity, String apkPath, Handler handler) {
        File file = new File(apkPath);
        if (handler != null) {
            // Queued before startActivity, so the handler is told even if no activity can take the
            // intent.
            handler.sendMessage(handler.obtainMessage(3, apkPath));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
