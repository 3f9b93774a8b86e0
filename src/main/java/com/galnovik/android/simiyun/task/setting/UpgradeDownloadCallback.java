/*
 * Turns FileDownloader events into progress arrays for UpgradeDownloadTask. A finished download is
 * sent as {completeCode, 1} on success or {completeCode, 0} on failure. Each progress event is
 * sent as {progressCode, progress, total}, after its message is saved in the task's lastMessage.
 */
package com.galnovik.android.simiyun.task.setting;

import android.content.Context;

import com.galnovik.android.simiyun.http.FileDownloader;

import java.io.File;

final class UpgradeDownloadCallback extends FileDownloader {
    final UpgradeDownloadTask task;

    UpgradeDownloadCallback(UpgradeDownloadTask task, Context context, String url, File storePath) {
        super(context, url, storePath);
        this.task = task;
    }

    @Override
    public final void onFinished(boolean isSuccess) {
        if (!isSuccess) {
            this.task.reportProgress(new Integer[]{this.task.completeCode, 0});
        } else {
            this.task.reportProgress(new Integer[]{this.task.completeCode, 1});
        }
    }

    @Override
    public final void onProgress(int progress, int total, String message) {
        // Written before publishing so that onProgressUpdate can show it with the numbers that
        // follow.
        this.task.lastMessage = message;
        this.task.reportProgress(new Integer[]{this.task.progressCode, progress, total});
    }
}
