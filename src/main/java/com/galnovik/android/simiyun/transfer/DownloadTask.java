/*
 * Keeps one download's TransferTask in step with reported progress and broadcasts each accepted
 * update. The constructor saves the bytes already done as startSize so percentages include bytes
 * from earlier runs, and starts in state RUN. onProgress maps the task's concurrency value to STOP
 * for 7, WAIT for 6 and RUN otherwise; only in the RUN case does it store the values and
 * broadcast. updateProgress lets a caller push a percentage directly with the same broadcast.
 */
package com.galnovik.android.simiyun.transfer;

import android.content.Intent;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.e.api.ProgressListener;
import com.e.api.TransferState;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

/**
 * Progress listener for one download. It broadcasts under action "com.galnovik.android.downloading".
 */
public final class DownloadTask extends ProgressListener {

    private TransferTask item;
    
    private long startSize;
    
    private ActivityTracker context;
    
    private Intent intent;
    
    private Integer action;
    
    public DownloadTask(Integer action, TransferTask item) {
        this.item = item;
        this.startSize = this.item.getBytesDone();
        setState(TransferState.RUN);
        
        context = AppState.application;
        intent = new Intent();
        this.action = action;
    }
    
    /**
     * Returns false only when there is no task; otherwise it sets the task's canceled flag to true
     * before each update.
     */
    private boolean markDownloading() {
        if (item == null)
            return false;
        item.setCanceled(true);
        return true;
    }
    
    
    public void updateProgress(int progress) {
        if (markDownloading()) {
            item.setRetryCount(progress);

            intent.setAction("com.galnovik.android.downloading");
            intent.putExtra("path", item.getLocalPath());
            intent.putExtra("action", action);
            context.broadcast(intent);
        }
    }
    
    @Override
    public void onProgress(long downLoadSpeed, long downloadSize, long totalSize) {
       
        // Percent of the combined size, computed in long before the cast: startSize 200,
        // downloadSize 300 and totalSize 800 give 500*100/1000 = 50. A zero sum throws
        // ArithmeticException.
        int progress = (int) ((startSize + downloadSize) * 100 / (startSize + totalSize));
        // Speed divided by 512 and made non-negative; it is stored through setTotalBytes below.
        long speedTmp = Math.abs(downLoadSpeed / (512));
        
        Logger.debug(getClass().getSimpleName(), "## path " + item.getLocalPath() + " speed : " + speedTmp
                + " down progress " +  progress);
        if (item.getConcurrency() == 7) {
            Logger.debug(getClass().getSimpleName(), "## download stop ");
            setState(TransferState.STOP); 
            return;
        } else if (item.getConcurrency() == 6) {
            Logger.debug(getClass().getSimpleName(), "## download wait ");
            setState(TransferState.WAIT);
            return;
        } else {
            setState(TransferState.RUN);
        }
        // retryCount holds the last stored percentage, so a lower percentage is neither stored nor
        // broadcast.
        if (markDownloading() && (progress != -1)
                && (item.getRetryCount() <= progress)) {
            // Saved under the task's getName2 key with only this session's downloadSize, not
            // including startSize.
            context.saveProgress(item.getName2(), downloadSize);
            item.setTotalBytes(speedTmp);
            item.setBytesDone(downloadSize);
            item.setRetryCount(progress);
            
            intent.setAction("com.galnovik.android.downloading");
            intent.putExtra("path", item.getLocalPath());
            intent.putExtra("action", action);
            context.broadcast(intent);
        }
    }
}
