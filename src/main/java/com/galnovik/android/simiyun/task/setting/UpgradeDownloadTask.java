/*
 * Downloads the upgrade APK off the UI thread and turns the downloader's reports into
 * notifications, a failure toast or an install. doInBackground builds an UpgradeDownloadCallback,
 * whose FileDownloader base gets the download URL and the cached APK file. The callback reports
 * through reportProgress, and onProgressUpdate handles each report by its first element. A
 * completion report clears owner.downloading, so upgrade checks can run again.
 */
package com.galnovik.android.simiyun.task.setting;

import android.os.AsyncTask;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudSettingActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.ApkInstaller;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.NotificationHelper;

import java.io.File;

final class UpgradeDownloadTask extends AsyncTask {
    String lastMessage;
    /**
     * Tags placed first in every reported array; onProgressUpdate compares them with equals, so
     * the two values must differ.
     */
    public Integer progressCode = Integer.valueOf(1);
    public Integer completeCode = Integer.valueOf(2);
	final UpgradeChecker owner;

    UpgradeDownloadTask(UpgradeChecker owner) {
		super();
		this.owner = owner;
	}
    
    @Override
    protected final  Object doInBackground(Object... params) {
        new UpgradeDownloadCallback(this, this.owner.context, this.owner.downloadUrl, new File(AppState.settingsState.getCacheDir(),
         "android-" + this.owner.version + ".apk"));
        return null;
    }

    // publishProgress is protected, so the download callback reports through here
    void reportProgress(Integer[] values) {
        publishProgress(values);
    }
     
    @Override
    protected final void onProgressUpdate(Object... values) {
        // The cast holds because reportProgress hands its Integer[] straight through as the
        // varargs array.
        Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(progress);
        if (progress[0].equals(this.completeCode)) {
            // 1 means success and 0 means failure, as set by UpgradeDownloadCallback.onFinished.
            int isDown = progress[1];
            if (isDown == 0) {
                DeviceFileUtils.showToast(this.owner.context, this.owner.context.getResources().getString(R.string.download_false));
            } else {
                NotificationHelper.showNotification(AppState.context, R.drawable.app_icon, "下载完毕",
                		"下载完毕", "点击安装", CloudSettingActivity.class);
                NotificationHelper.cancelNotification(this.owner.context);
                new ApkInstaller();
                ApkInstaller.install(this.owner.context, new File(AppState.settingsState.getCacheDir(),
                					"android-" + this.owner.version + ".apk"));
            }
            this.owner.downloading = false;
            return;
        }
        if (progress[0].equals(this.progressCode)) {
            // The saved message is posted first, then replaced right away by the size line,
            // because both use the same notification helper.
            if (this.lastMessage != null) {
                UpgradeChecker.showDownloadStatus("" + this.lastMessage);
            }
            // For 512 of 2048 the percent is (512 * 100L) / 2048 = 25. The long multiply avoids
            // int overflow on large sizes, and a total of 0 shows 0% instead of dividing by zero.
            UpgradeChecker.showDownloadStatus("下载：" + DeviceFileUtils.formatFileSize(progress[1]) 
            		+ "/" + DeviceFileUtils.formatFileSize(progress[2].intValue()) + " 完成"
            		+ (progress[2] > 0 ? (progress[1] * 100L) / progress[2] : 0) + "%");
            Logger.debug(this.owner.getClass().getSimpleName(), "## programs : " + progress[1]);
        }
    }
}
