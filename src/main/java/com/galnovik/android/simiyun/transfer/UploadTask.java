/*
 * Keeps one upload's TransferTask and the shared BackupState in step with reported progress and
 * broadcasts each accepted update. The constructor starts in state RUN. A global pause, then
 * concurrency 7 or 6, select STOP or WAIT; otherwise the percentage is stored, optionally saved
 * for resume, and broadcast. A task with an expected size of zero is ignored entirely.
 * saveUploadToken persists a resume token under the task's getName2 key. After pause(), each
 * accepted update also refreshes a system notification.
 */
package com.galnovik.android.simiyun.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.e.api.ProgressListener;
import com.e.api.TransferState;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.util.NotificationHelper;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.backup.BackupState;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.TextUtil;

import java.util.LinkedHashMap;

/**
 * Progress listener for one upload. It broadcasts under "com.galnovik.android.uploading" with the
 * task as the "detail" extra.
 */
public final class UploadTask extends ProgressListener {
    private TransferTask item;
    private Context context;
    private ActivityTracker appState;
    /**
     * Once set by pause(), it is never cleared here.
     */
    private boolean paused = false;
    
    public UploadTask(Context context, TransferTask item) {
        this.context = context;
        this.item = item;
        this.appState = AppState.application;
        setState(TransferState.RUN);
    }
    
    /**
     * Returns false only when there is no task; otherwise it sets the task's canceled flag to
     * true.
     */
    private boolean markActive() {
          if (item == null) {
            return false;
        } else {
            item.setCanceled(true);
        }
        return true;
    }
    
    public void resetProgress() {
        item.setBytesDone(0);
    }
    
    /**
     * The token is written with commit, so it is on disk before the broadcast tells listeners the
     * new bytesDone. The shared preferences are created on first use if the tracker has none.
     */
    public void saveUploadToken(long bytesDone, String token) {
        item.setBytesDone(bytesDone);
        ActivityTracker appState = this.appState;
        String name = item.getName2();
        if (appState.preferences == null) {
            appState.preferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
        }
        SharedPreferences.Editor editor = appState.preferences.edit();
        editor.putString(name, token);
        editor.commit();
        Intent intent = new Intent("com.galnovik.android.uploading");
        intent.putExtra("path", item.getLocalPath());
        intent.putExtra("detail", item);
        this.appState.broadcast(intent);
    }
    
    /**
     * The percentage only moves up: with retryCount 40, a call with 30 keeps 40 but still
     * broadcasts.
     */
    public void updateProgress(int progress) {
        if (markActive()) {
            if (item.getRetryCount() < progress)        {
                item.setRetryCount(progress);
            }
            
            Intent intent = new Intent("com.galnovik.android.uploading");
            intent.putExtra("path", item.getLocalPath());
            intent.putExtra("detail", item);
            appState.broadcast(intent);
        }
    }
    
    @Override
    public void onProgress(long upLoadSpeed , long progress, long total) {
        
        // Guards against the division by expected size below.
        if (item.getExpectedSize() == 0) {
            return;
        }
        if (!"btn_avi".equals(item.getBackupLevel())
                && (BackupState.getInstance().isImageEnabled() || BackupState.getInstance().isImageWifiOnly())) {
            // Stores getTotalBytes plus this call's cumulative progress as the video byte count,
            // unless the backup level is "btn_avi".
            BackupState.getInstance().setVideoBytes(BackupState.getInstance().getTotalBytes() + progress);
        }
        if (BackupState.getInstance().isImageEnabled() || BackupState.getInstance().isVideoEnabled()) {
            // When either backup kind is enabled, concurrency becomes 6 if synced or -6 otherwise;
            // 6 selects WAIT below.
            int concurrency = BackupState.getInstance().isSynced() ? 6 : -6;
            item.setConcurrency(concurrency);
        }

        item.setBytesDone(progress);
        // For example, 3000 of 12000 bytes gives 25; the product is taken in long before the
        // division.
        int progressInt = (int) (item.getBytesDone() * 100 / item.getExpectedSize());
        long speedTmp = Math.abs(upLoadSpeed / (512));
        Logger.debug(getClass().getSimpleName(), "## speed : " + speedTmp + " pro : " + progress + " total : " + total
                + " == upload path " +  item.getLocalPath() + " progress " +  progressInt);
            
        // A global pause overrides the task's concurrency value and clears the canceled flag
        // before stopping.
        if (AppState.isPaused) {
            item.setCanceled(false);
            setState(TransferState.STOP); 
        } else if (item.getConcurrency() == 7) {
            Logger.debug(getClass().getSimpleName(), "## upload stop ");
            setState(TransferState.STOP);
        } else if (item.getConcurrency() == 6) {
            Logger.debug(getClass().getSimpleName(), "## upload wait ");
            setState(TransferState.WAIT);
        } else {
            setState(TransferState.RUN);
            if (markActive() && (progressInt != -1) && (item.getRetryCount() < progressInt)) {
                
                // Only uploads at or below the resume threshold save their byte progress.
                if (item.getExpectedSize() <= AppState.settingsState.getResumeThreshold()) {
                    appState.saveProgress(item.getName2(), progress);
                }
                // Capped at 95, so this path never reports completion: 98 is stored as 95, and
                // later values above 95 still pass the check above.
                item.setRetryCount(progressInt > 95 ? 95 : progressInt);
                item.setTotalBytes(speedTmp);
                
                if (paused) {
                    LinkedHashMap map = SelectionCache.getInstance().getSelectedFiles();
                    String totalSize = TextUtil.formatFileSize(item.getExpectedSize(), 2);
                    String doneSize = TextUtil.formatFileSize(item.getExpectedSize() * item.getRetryCount() / 100, 2);
                    NotificationHelper.showNotification(AppState.context, R.drawable.app_icon, "正在上传文件",
                            "正在上传文件，剩余" + map.size() + "个文件", doneSize + "/" + totalSize);
                }
                
                Intent intent = new Intent("com.galnovik.android.uploading");
                intent.putExtra("path", item.getLocalPath());
                intent.putExtra("detail", item);
                long imgBytes = BackupState.getInstance().getImageBytes();
                // The long division drops the fraction before widening: 150*100/400 gives 37.0.
                // When there are no image bytes it yields 0 and skips the division.
                double imgPro = 0 < imgBytes ? (BackupState.getInstance().getVideoBytes() * 100 / imgBytes) : 0;
                intent.putExtra("imgPro", imgPro);
                appState.broadcast(intent);
            }
        }
    }
    
    /** 标记后，进度更新时同时显示通知 */
    public void pause() {
        paused = true;
    }
}
