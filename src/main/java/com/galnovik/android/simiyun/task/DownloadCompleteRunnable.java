/*
 * Finishes one successful download on the UI thread, where MultiDownloadTask posts it with a
 * two-second delay. It copies stored media info onto the task and resets its transfer counters. It
 * then points its remote directory at the local storage root plus its path and saves it. Finally
 * it starts the next queued download through the owning MultiDownloadTask.
 */
package com.galnovik.android.simiyun.task;

import android.util.Log;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

import java.util.HashMap;

// 下载完成刷新状态到UI
public final class DownloadCompleteRunnable implements Runnable {
  TransferTask file;
  
  final MultiDownloadTask outer;

  public DownloadCompleteRunnable(MultiDownloadTask out, TransferTask downloadFile) {
    this.outer = out;
    this.file = downloadFile;
  }

  @Override
  public final void run() {
    HashMap<String, String> params = null;

    file.setChecked(true);
    String path = file.getRemoteDir();
    // Any exception, including a null result from the query, is printed, and the task still
    // completes with whichever fields were already set.
    try {
      params =
          FileDbUtils.queryMediaInfo(outer.context, path, file.getBackupLevel());
      if (params.containsKey("thumbnail")) {
        file.setBackupPath(params.get("thumbnail"));
      }
      if (params.containsKey("latitude")) {
        file.setThumbnailPath(params.get("latitude"));
      }
      if (params.containsKey("longitude")) {
        file.setPreviewPath(params.get("longitude"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Falls back to the local path, so a task with no stored value still gets a backup path.
    if (file.getBackupPath() == null) {
      file.setBackupPath(file.getLocalPath());
    }
    file.setDeleted(false);
    file.setChecked(true);
    file.setConcurrency(1);
    file.setProgress(1);
    file.setRetryCount(0);

    file.setRemoteDir(AppState.settingsState.getAgent() + file.getLocalPath());

    // Tasks with priority -1 are not written to the database, and a failed write is only logged,
    // tagged with the current file name and position.
    if (file.getPriority() != -1) {
      boolean result = FileDbUtils.updateFileType(outer.context, file, 1);
      if (!result) {
        String fileAndLineNumber = DeviceFileUtils.getCurrentFileName();
        fileAndLineNumber += " Line: " + DeviceFileUtils.getCurrentLineNumber();
        Log.e(this.getClass().getSimpleName() + fileAndLineNumber, "db_error: " + file.toString());
      }
    }
    outer.showLoading();
    AppState.transferState.setDownloading(true);
    AppState.transferState.finish();
    // Continues the queue; onDownloadFinished already removed this entry from the copied-files
    // map, so the next entry is picked.
    outer.downloadNext();
  }
}
