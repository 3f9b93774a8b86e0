/*
 * Keeps the process-wide switches and counters for automatic media backup in one instance, created
 * when the class loads and reached through getInstance. MediaBackupTask reads the enable and Wi-Fi
 * flags to decide which media to scan. It then writes the file counts, byte totals and the list of
 * pending TransferTask items, and asks the registered uploader to start. Each field is a plain
 * value behind a getter and setter, so readers see whatever was written last.
 */
package com.galnovik.android.simiyun.task.backup;

import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.BackupUploader;

import java.util.ArrayList;

/**
 * Backup states
 */
public final class BackupState {

    /**
     * Singleton object for BackupState
     */
    private static BackupState instance = new BackupState();
    /**
     * Background backup enabled or disabled
     */
    private boolean backupEnabled = false;
    /**
     * The per-type switches only count when backupEnabled is also true, because MediaBackupTask
     * checks backupEnabled first and returns before looking at them.
     */
    private boolean imageEnabled = false;
    private boolean videoEnabled = false;
    /**
     * The Wi-Fi limits start as true, so a type is queued only while DeviceFileUtils.isWifi
     * reports true. When that is false and files are waiting, a Wi-Fi notice is broadcast instead.
     */
    private boolean imageWifiOnly = true;
    private boolean videoWifiOnly = true;

    /**
     * The counts hold how many files the last run queued for each type. They are overwritten only
     * when that type is queued, and the sizes are reset to 0 at the start of every such run.
     */
    private Integer imageCount = 0;
    private Integer imageSize = 0;
    private Integer videoCount = 0;
    private Integer videoSize = 0;

    /**
     * listImages(true) stores the summed expected sizes in imageBytes and sets videoBytes and
     * totalBytes to 0. listVideos leaves all three unchanged.
     */
    private Long imageBytes = 0L;
    private Long videoBytes = 0L;
    private Long totalBytes = 0L;
    private Boolean synced = false;

    /**
     * When this is null, a backup run only fills pendingItems and starts no upload.
     */
    private BackupUploader uploader;
    /**
     * Each backup run replaces this list as a whole, so the list holds only that run's files,
     * images first and then videos.
     */
    private ArrayList<TransferTask> pendingItems = new ArrayList<TransferTask>();

    public static BackupState getInstance() {
        return instance;
    }

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    public void setBackupEnabled(boolean backEnabled) {
        this.backupEnabled = backEnabled;
    }

    public boolean isImageEnabled() {
        return imageEnabled;
    }

    public void setImageEnabled(boolean imageEnabled) {
        this.imageEnabled = imageEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public Integer getImageCount() {
        return imageCount;
    }

    public void setImageCount(Integer imageCount) {
        this.imageCount = imageCount;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }

    public BackupUploader getUploader() {
        return uploader;
    }

    public void setUploader(BackupUploader uploader) {
        this.uploader = uploader;
    }

    /**
     * This returns the stored list itself, so changes made by the caller change the shared state.
     */
    public ArrayList<TransferTask> getPendingItems() {
        return pendingItems;
    }

    public void setPendingItems(ArrayList<TransferTask> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public boolean isImageWifiOnly() {
        return imageWifiOnly;
    }

    public void setImageWifiOnly(boolean imageWifiOnly) {
        this.imageWifiOnly = imageWifiOnly;
    }

    public boolean isVideoWifiOnly() {
        return videoWifiOnly;
    }

    public void setVideoWifiOnly(boolean videoWifiOnly) {
        this.videoWifiOnly = videoWifiOnly;
    }

    public Integer getImageSize() {
        return imageSize;
    }

    public void setImageSize(Integer imageSize) {
        this.imageSize = imageSize;
    }

    public Integer getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(Integer videoSize) {
        this.videoSize = videoSize;
    }

    public void setImageBytes(Long imageBytes) {
        this.imageBytes = imageBytes;
    }

    public Long getImageBytes() {
        return imageBytes;
    }

    public void setVideoBytes(Long videoBytes) {
        this.videoBytes = videoBytes;
    }

    public Long getVideoBytes() {
        return videoBytes;
    }

    public void setTotalBytes(Long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }

    public Boolean isSynced() {
        return synced;
    }
}
