/*
 * Runs automatic photo and video backup as a chain of single uploads over the shared BackupState
 * singleton. initUploadSettings loads the stored switches into that state, sets activityHost and
 * starts MediaBackupTask. uploadNext then takes the head of the pending list, builds its remote
 * path under the image or video folder, and hands it to sendProgressAndUpload, which broadcasts
 * progress and runs a BundleTask through activityHost. onResult updates the counters, records a
 * success and calls uploadNext again, so each finished upload starts the next until the list is
 * empty, a pause is seen or an upload fails.
 */
package com.galnovik.android.simiyun.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.e.api.FileListResponse;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task.backup.BackupState;
import com.galnovik.android.simiyun.task.backup.MediaBackupTask;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.basepage.SimpleResultPage;
import com.galnovik.android.simiyun.task2.BundleTask;
import com.galnovik.android.simiyun.transfer.UploadTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.view.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BackupUploader extends SimpleResultPage {
    /**
     * Remote folder prefixes, built once from the device model when the class loads; uploadNext
     * puts one of them in front of each item's local path and also counts how often each occurs in
     * the result.
     */
    public static final String imageDir = ("来自-手机" + DeviceFileUtils.getDeviceModel() + "/图片/");
    public static final String videoDir = ("来自-手机" + DeviceFileUtils.getDeviceModel() + "/视频/");
    /**
     * Taken from owner in initUploadSettings; every broadcast and task launch goes through it, so
     * that method must run before uploadNext.
     */
    ActivityTracker activityHost;
    BaseView owner;

    public BackupUploader(Context context, BaseView view) {
        this.context = context;
        this.owner = view;
    }

    /**
     * Each stored switch can only set one flag: "1" turns image or video backup on, and "0" turns
     * the Wi-Fi-only limit off. A missing value or any other string leaves that flag as it already
     * is in BackupState.
     */
    public final void initUploadSettings() {
        this.activityHost = this.owner.getAppContext();
        String val = FileDbUtils.getFileValue(this.context, AppConstants.prefAutoBackupImage);
        if (val != null && val.equalsIgnoreCase("1")) {
            BackupState.getInstance().setImageEnabled(true);
        }
        val = FileDbUtils.getFileValue(this.context, AppConstants.prefAutoBackupVideo);
        if (val != null && val.equalsIgnoreCase("1")) {
            BackupState.getInstance().setVideoEnabled(true);
        }
        // Set to true unconditionally; uploadNext clears it while an item is being sent and sets
        // it again once the pending list is empty.
        BackupState.getInstance().setBackupEnabled(true);
        val = FileDbUtils.getFileValue(this.context, AppConstants.prefAutoBackupImageOnlyWifi);
        if (val != null && val.equalsIgnoreCase("0")) {
            BackupState.getInstance().setImageWifiOnly(false);
        }
        val = FileDbUtils.getFileValue(this.context, AppConstants.prefAutoBackupVideoOnlyWifi);
        if (val != null && val.equalsIgnoreCase("0")) {
            BackupState.getInstance().setVideoWifiOnly(false);
        }
        MediaBackupTask.start();
    }

    /**
     * Stops the media backup task started by initUploadSettings.
     */
    public static void resetUploadState() {
        MediaBackupTask.cancel();
    }

    /**
     * Starts at most one upload per call. Items at the head of the pending list are dropped while
     * their built path is rejected. The first accepted item gets its path rewritten and is sent
     * only if backup of its type is on. The head is removed in both cases, so an item of a
     * disabled type is dropped without an upload, and no onResult follows to call this method
     * again.
     */
    public final void uploadNext() {
        TransferTask upload;
        String uploadDirectory;
        // Skips pending items whose target path would repeat one of the backup folders
        while (true) {
            // A zero remaining count for a type is reported as a finish broadcast with count 0;
            // this repeats on every loop pass and every call while the count stays zero.
            if (BackupState.getInstance().getImageCount().intValue() == 0) {
                Intent intent = new Intent("com.galnovik.android.backup.images");
                intent.putExtra("type", "finish");
                intent.putExtra("count", 0);
                this.activityHost.sendBroadcast(intent);
            }
            if (BackupState.getInstance().getVideoCount().intValue() == 0) {
                Intent intent = new Intent("com.galnovik.android.backup.videos");
                intent.putExtra("type", "finish");
                intent.putExtra("count", 0);
                this.activityHost.sendBroadcast(intent);
            }
            // The log text marks this as the pause case: when any backup type is on and isSynced
            // is true, the method returns without touching the list or the backup flag.
            if ((BackupState.getInstance().isImageEnabled() || BackupState.getInstance().isVideoEnabled()) && BackupState.getInstance().isSynced()) {
                Logger.debug(getClass().getSimpleName(), "已经点击暂停，停止文件上传操作");
                return;
            }
            // An empty list ends the chain and marks backup as enabled again.
            if (BackupState.getInstance().getPendingItems().size() == 0) {
                BackupState.getInstance().setBackupEnabled(true);
                return;
            }
            BackupState.getInstance().setBackupEnabled(false);
            upload = BackupState.getInstance().getPendingItems().get(0);
            String orignalDir = upload.getLocalPath();
            String localDir = "/" + upload.getFileName();
            // Example: local path DCIM/Camera and file a.jpg give the image prefix followed by
            // DCIM/Camera/a.jpg; the video prefix replaces it for video items.
            uploadDirectory = imageDir + orignalDir + File.separator + upload.getFileName();
            if (upload.getBackupLevel() == "bt_avi") {
                uploadDirectory = videoDir + orignalDir + File.separator + upload.getFileName();
            }
            // An item is kept only if neither prefix, nor "/" plus its file name, occurs more than
            // once in the built path. If the local path already holds the image prefix, or already
            // ends in /a.jpg for file a.jpg, a count reaches 2, and the item is removed and the
            // next head is tried.
            if (DeviceFileUtils.countMatches(uploadDirectory, videoDir).intValue() <= 1 && DeviceFileUtils.countMatches(uploadDirectory, imageDir).intValue() <= 1 && DeviceFileUtils.countMatches(uploadDirectory, localDir).intValue() <= 1) {
                break;
            }
            BackupState.getInstance().getPendingItems().remove(0);
        }
        // The built remote path replaces the local path on the task object itself, which is the
        // same object still at the head of the list.
        upload.setLocalPath(uploadDirectory);
        upload.setPriority(0);
        upload.setConcurrency(-1);
        upload.setProgress(-1);
        if (upload.getBackupLevel().equalsIgnoreCase("bt_avi")) {
            if (BackupState.getInstance().isVideoEnabled()) {
                sendProgressAndUpload(upload);
            }
        } else if (BackupState.getInstance().isImageEnabled()) {
            sendProgressAndUpload(upload);
        }
        // The head removed here is the item just handled, whether or not it was sent.
        ArrayList<TransferTask> tasks = BackupState.getInstance().getPendingItems();
        tasks.remove(0);
        BackupState.getInstance().setPendingItems(tasks);
    }

    /**
     * Broadcasts a progress event with the current remaining and sent counts of the item's type,
     * then runs a BundleTask for the item through activityHost. The context is cast to
     * TransferCallback for the result and to Activity for the UploadTask progress listener, so it
     * must be both or a ClassCastException is thrown.
     */
    private void sendProgressAndUpload(TransferTask task) {
        Intent progressIntent;
        if (task.getBackupLevel().equalsIgnoreCase("bt_avi")) {
            progressIntent = new Intent("com.galnovik.android.backup.videos");
            progressIntent.putExtra("count", BackupState.getInstance().getVideoCount());
            progressIntent.putExtra("videosSend", BackupState.getInstance().getVideoSize());
        } else {
            progressIntent = new Intent("com.galnovik.android.backup.images");
            progressIntent.putExtra("count", BackupState.getInstance().getImageCount());
            progressIntent.putExtra("imagesSend", BackupState.getInstance().getImageSize());
        }
        progressIntent.putExtra("type", "progress");
        progressIntent.putExtra("detail", task);
        this.activityHost.sendBroadcast(progressIntent);
        Bundle uploadArgs = new Bundle();
        uploadArgs.putSerializable("detail", task);
        BundleTask backupTask = new BundleTask(uploadArgs, (TransferCallback)this.context);
        backupTask.setProgressListener(new UploadTask((Activity)this.context, (TransferTask) uploadArgs.getSerializable("detail")));
        this.activityHost.execute(backupTask);
    }

    /**
     * Called with the finished upload's bundle. The remaining count of its type drops by one and
     * the sent count rises by one whether or not the upload succeeded. Only a success records the
     * file and calls uploadNext; a failure shows a toast with the file name and ends the chain
     * until uploadNext is called again.
     */
    @Override
    public final void onResult(Bundle args, boolean success, String index, Object result, ApiException e) {
        TransferTask task = (TransferTask) args.getSerializable("detail");
        if (task.getBackupLevel().equalsIgnoreCase("bt_avi")) {
            BackupState.getInstance().setVideoCount(Integer.valueOf(BackupState.getInstance().getVideoCount().intValue() - 1));
            BackupState.getInstance().setVideoSize(Integer.valueOf(BackupState.getInstance().getVideoSize().intValue() + 1));
        } else {
            BackupState.getInstance().setImageCount(Integer.valueOf(BackupState.getInstance().getImageCount().intValue() - 1));
            BackupState.getInstance().setImageSize(Integer.valueOf(BackupState.getInstance().getImageSize().intValue() + 1));
        }
        if (success) {
            List<TransferTask> list = new ArrayList();
            if (task.getBackupLevel().equalsIgnoreCase("bt_avi")) {
                task.setState(AppConstants.viewModeTile.intValue());
            } else {
                task.setState(AppConstants.viewModeGrid.intValue());
            }
            // The server response updates the task before it is passed to FileDbUtils.removeFiles
            // as a one-element list.
            task.updateFrom((FileListResponse) result);
            task.setChecked(true);
            task.setConcurrency(1);
            list.add(task);
            FileDbUtils.removeFiles(this.context, list);
            if (task.getBackupLevel().equalsIgnoreCase("bt_avi")) {
                // The lifetime total is kept as a string preference: a missing value counts as 0,
                // a stored "4" becomes 5 and is written back, and a non-numeric value throws
                // NumberFormatException.
                String val = FileDbUtils.getFileValue(this.context, AppConstants.prefAutoBackupVideoCount);
                Integer num = Integer.valueOf(0);
                if (val != null) {
                    num = Integer.valueOf(Integer.valueOf(val).intValue());
                }
                num = Integer.valueOf(num.intValue() + 1);
                FileDbUtils.renameFile(this.context, AppConstants.prefAutoBackupVideoCount, String.valueOf(num));
                Intent intent = new Intent("com.galnovik.android.backup.videos");
                intent.putExtra("totalCount", num);
                intent.putExtra("type", "totalCount");
                intent.putExtra("detail", task);
                this.activityHost.sendBroadcast(intent);
            } else {
                Integer count = Integer.valueOf(0);
                String imageCount = FileDbUtils.getFileValue(this.context, AppConstants.prefAutoBackupImageCount);
                if (imageCount != null) {
                    count = Integer.valueOf(Integer.valueOf(imageCount).intValue());
                }
                count = Integer.valueOf(count.intValue() + 1);
                FileDbUtils.renameFile(this.context, AppConstants.prefAutoBackupImageCount, String.valueOf(count));
                Intent intent = new Intent("com.galnovik.android.backup.images");
                intent.putExtra("totalCount", count);
                intent.putExtra("type", "totalCount");
                intent.putExtra("detail", task);
                this.activityHost.sendBroadcast(intent);
            }
            if (!"bt_avi".equals(task.getBackupLevel())) {
                // Byte progress is tracked for images only; the running sent total is stored both
                // as total bytes and as video bytes.
                if (BackupState.getInstance().isImageEnabled() || BackupState.getInstance().isImageWifiOnly()) {
                    long backupTotalSend = task.getExpectedSize() + BackupState.getInstance().getTotalBytes();
                    BackupState.getInstance().setTotalBytes(Long.valueOf(backupTotalSend));
                    BackupState.getInstance().setVideoBytes(Long.valueOf(backupTotalSend));
                    long backupTotalSize = BackupState.getInstance().getImageBytes();
                    // A percentage is sent only when the image byte total is positive and not
                    // exceeded. Long division truncates before the cast, so 300 sent of 1200 gives
                    // 25.0 and 299 of 1200 gives 24.0.
                    if (0 < backupTotalSize && backupTotalSend <= backupTotalSize) {
                        Intent intentBackup = new Intent("com.galnovik.android.uploading");
                        intentBackup.putExtra("imgPro", (double) ((backupTotalSend * 100) / backupTotalSize));
                        this.activityHost.sendBroadcast(intentBackup);
                    }
                }
            }
            // Chains to the next pending item.
            uploadNext();
            return;
        }
        DeviceFileUtils.showToast(this.context, new StringBuilder(task.getFileName()).append("上传失败了！").toString());
    }
}
