/*
 * Handles the download button of the upgrade dialog. If the APK for owner.version is already in
 * the cache directory, it posts the done notification and starts the install at once. Otherwise it
 * marks the owner as downloading and starts an UpgradeDownloadTask. The dialog is closed on both
 * paths.
 */
package com.galnovik.android.simiyun.task.setting;

import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudSettingActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.ApkInstaller;
import com.galnovik.android.simiyun.util.NotificationHelper;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

import java.io.File;

final class UpgradeDownloadClickListener implements View.OnClickListener {
    final UpgradeChecker owner;
    private final CreateFoldPopup dialog;

    UpgradeDownloadClickListener(UpgradeChecker owner, CreateFoldPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The file name is "android-" + version + ".apk", e.g. version 2.1 gives android-2.1.apk.
        // UpgradeDownloadTask writes to the same name, so a finished download is found here the
        // next time.
        if (new File(AppState.settingsState.getCacheDir(), "android-" + this.owner.version + ".apk").exists()) {
            NotificationHelper.showNotification(AppState.context, R.drawable.app_icon, "下载完毕", "下载完毕", "点击安装",
                    CloudSettingActivity.class);
            NotificationHelper.cancelNotification(this.owner.context);
            new ApkInstaller();
            ApkInstaller.install(this.owner.context, new File(AppState.settingsState.getCacheDir(),
            					"android-" + this.owner.version + ".apk"));
            // Cleared here because no task runs on this path to clear it later.
            this.owner.downloading = false;
        } else {
            this.owner.downloading = true;
            new UpgradeDownloadTask(this.owner).execute();
        }
        this.dialog.dismiss();
    }
}
