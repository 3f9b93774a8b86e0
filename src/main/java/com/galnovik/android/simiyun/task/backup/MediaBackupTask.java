/*
 * Scans the configured device folders for images and videos that are not yet backed up, records
 * the results in BackupState and hands them to the backup uploader, all off the main thread. A run
 * stops early when there is no network or backup is switched off. Otherwise each media type is
 * queued only when it is enabled and either allowed on mobile data or the device is on Wi-Fi. When
 * a type is held back by Wi-Fi and files are waiting, a notice is broadcast. One static instance
 * is kept, and start, restart and cancel manage it, because a platform AsyncTask can execute only
 * once.
 */
package com.galnovik.android.simiyun.task.backup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.BackupUploader;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.MediaCounter;

import java.io.File;
import java.util.ArrayList;

/**
 * Singleton
 */
public final class MediaBackupTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Both fields are taken from AppState when the task is built, so AppState must be set up
     * before start is called.
     */
    Context context;
    ActivityTracker broadcaster;

    /**
     * The constructor is private, so tasks are made only through restart.
     */
    private MediaBackupTask() {
        context = AppState.context;
        broadcaster = AppState.application;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected Void doInBackground(Void... params) {

        // These early returns leave BackupState's pending list, counts and byte totals as the
        // previous run left them.
        if (!DeviceFileUtils.isNetworkAvailable(context)) {
            return null;
        }

        //backup disabled
        if (!BackupState.getInstance().isBackupEnabled()) {
            return null;
        }

        ArrayList<TransferTask> localFiles = new ArrayList<TransferTask>();
        if (BackupState.getInstance().isImageEnabled()) {
            // Example: if imageWifiOnly is true and the device is on mobile data, the else branch
            // runs. It queues nothing and only broadcasts the Wi-Fi notice when images are
            // waiting.
            if (!BackupState.getInstance().isImageWifiOnly() || DeviceFileUtils.isWifi(context)) {
                ArrayList<TransferTask> images = listImages(true);
                localFiles.addAll(images);
                BackupState.getInstance().setImageCount(images.size());
                BackupState.getInstance().setImageSize(0);
                // The count broadcast and the recent-time preference are updated only when at
                // least one image was found.
                if (images.size() > 0) {
                    Intent intent = new Intent("com.galnovik.android.backup.images");
                    intent.putExtra("type", "count");
                    intent.putExtra("count", images.size());
                    broadcaster.broadcast(intent);
                    MediaCounter.recordTimestamp(context, AppConstants.prefAutoBackupImageRecentTime);
                }
            } else {
                // Passing false lists the waiting images without touching the byte totals in
                // BackupState.
                ArrayList<TransferTask> images = listImages(false);
                if(images.size() > 0){
                    Intent intent = new Intent("com.galnovik.android.wifi.close.notice");
                    intent.putExtra("type",  "image");
                    broadcaster.broadcast(intent);
                }
            }
        }

        if (BackupState.getInstance().isVideoEnabled()) {
            if (!BackupState.getInstance().isVideoWifiOnly() || DeviceFileUtils.isWifi(context)) {
                ArrayList<TransferTask> videos = listVideos();
                localFiles.addAll(videos);
                BackupState.getInstance().setVideoCount(videos.size());
                BackupState.getInstance().setVideoSize(0);
                if (videos.size() > 0) {
                    Intent intent = new Intent("com.galnovik.android.backup.videos");
                    intent.putExtra("type", "count");
                    intent.putExtra("count", videos.size());
                    broadcaster.broadcast(intent);
                    MediaCounter.recordTimestamp(context, AppConstants.prefAutoBackupVideoRecentTime);
                }
            } else {
                ArrayList<TransferTask> videos = listVideos();
                if(videos.size() >0){
                    Intent intent = new Intent("com.galnovik.android.wifi.close.notice");
                    intent.putExtra("type",  "video");
                    broadcaster.broadcast(intent);
                }
            }
        }

        // The list is stored even when empty. For example, with both types disabled, the pending
        // list becomes empty.
        BackupState.getInstance().setPendingItems(localFiles);

        // The upload starts only after pendingItems is set, because the uploader is handed the
        // work through BackupState.
        BackupUploader uploader = BackupState.getInstance().getUploader();
        if (uploader != null) {
            uploader.uploadNext();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }

    private static MediaBackupTask instance = null;

    public static void start() {
        restart(false);
    }

    /**
     * A new task is built when forced, when none exists, or when the last one has finished,
     * because a finished AsyncTask cannot execute again. A forced restart replaces the reference
     * without cancelling a task that is still running.
     */
    public static void restart(boolean force) {
        if (force || instance == null || Status.FINISHED == instance.getStatus()) {
            instance = null;
            instance = new MediaBackupTask();
        }
        // A task that is already running is left alone, so calling start while a scan is under way
        // starts nothing new.
        if (Status.RUNNING != instance.getStatus()) {
            // executeOnExecutor exists from API level 11. The thread pool lets this scan run
            // alongside other AsyncTasks instead of waiting on the default serial executor.
            if (AppState.sdkVersion >= 11) {
                instance.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                instance.execute();
            }
        }
    }

    /**
     * This requests cancellation with interruption of the current instance. The reference is kept,
     * and the next restart uses its status to decide whether to replace it.
     */
    public static void cancel() {
        if (instance != null) {
            instance.cancel(true);
        }
    }

    /**
     * Reads the comma-separated folder list stored under "album" and lists the image files in each
     * folder. A file is listed only when the int stored for its remote directory under the
     * grid-mode key is 0. When active is true, expected sizes are summed: for example, two waiting
     * images of 1000 and 2500 bytes set imageBytes to 3500.
     */
    private ArrayList<TransferTask> listImages(boolean active) {
        long totalSize = 0L;
        ArrayList<TransferTask> localImages = new ArrayList<TransferTask>();
        String settingFolders = FileDbUtils.getFileValue(context, "album");
        // When no folder setting is stored, an empty list is returned and the byte totals are not
        // touched, even when active is true.
        if (settingFolders != null) {
            String[] folders = settingFolders.split(",");
            for (String folder : folders) {
                ArrayList<TransferTask> txs = DeviceFileUtils.listLocalFilesByType(context, new File(folder), "bt_jpg");
                for (TransferTask t : txs) {
                    int backedup = FileDbUtils.getStoredInt(context, t.getRemoteDir(), AppConstants.viewModeGrid);
                    if (backedup == 0) {
                        if (active) {
                            totalSize += t.getExpectedSize();
                        }
                        localImages.add(t);
                    }
                }
            }
            if (active) {
                BackupState.getInstance().setVideoBytes(0L);
                BackupState.getInstance().setTotalBytes(0L);
                BackupState.getInstance().setImageBytes(totalSize);
            }
        }
        return localImages;
    }

    /**
     * Works the same way as listImages, but uses the "video" folder setting, the video file type
     * and the tile-mode key. It never changes the byte totals.
     */
    private ArrayList<TransferTask> listVideos() {
        ArrayList<TransferTask> localVideos = new ArrayList<TransferTask>();
        String settingFolders = FileDbUtils.getFileValue(context, "video");
        if (settingFolders != null) {
            String[] folders = settingFolders.split(",");
            for (String folder : folders) {
                ArrayList<TransferTask> txs = DeviceFileUtils.listLocalFilesByType(context, new File(folder), "bt_avi");
                for (TransferTask t : txs) {
                    int backedup = FileDbUtils.getStoredInt(context, t.getRemoteDir(), AppConstants.viewModeTile);
                    if (backedup == 0) {
                        localVideos.add(t);
                    }
                }
            }
        }
        return localVideos;
    }


}
