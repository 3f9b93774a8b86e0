/*
 * Downloads a batch of files one after another. addDownloads puts eligible files into the shared
 * SelectionCache copied-files map keyed by local path. downloadNext takes the first entry,
 * broadcasts that it is downloading and posts a DownloadStartRunnable to start a FileDownloadTask.
 * onDownloadFinished removes the entry, then on success posts a DownloadCompleteRunnable that
 * calls downloadNext two seconds later, or on failure resets the record and calls downloadNext at
 * once. When the map is empty, an end broadcast and an optional success toast close the batch.
 */
package com.galnovik.android.simiyun.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.task2.FileDownloadTask;
import com.galnovik.android.simiyun.transfer.DownloadTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.view.FileGridView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 下载任务
 */
public final class MultiDownloadTask extends ListPage {
  private Intent intent;
  private boolean showSuccessToast = true;
  /**
   * Sent as the "action" extra in every broadcast and used as the download request code; it
   * defaults to 13 and setActionType changes it.
   */
  Integer actionType = 13;

  public MultiDownloadTask(Context context) {
    this.context = context;
    this.delegate = (FileGridView) context;
    this.intent = new Intent();
  }

  public final void onDownloadFinished(Bundle bundle, boolean success, ApiException error) {
    TransferTask file = (TransferTask) bundle.getSerializable("detail");
    // The entry is removed before the result is handled, so the following downloadNext moves on to
    // the next file.
    SelectionCache.getInstance().getCopiedFiles().remove(file.getLocalPath());
    file.setCanceled(false);
    intent.setAction("com.galnovik.android.downloaded");
    intent.putExtra("path", file.getLocalPath());
    intent.putExtra("action", actionType);
    getAppContext();
    ActivityTracker.dispatch(intent);

    if (success) {

      getAppContext().markDownloaded(file.getName2());
      // 通知媒体库
      DeviceFileUtils.notifyMediaScanner(context, new File(AppState.settingsState.getAgent()
          + file.getLocalPath()));
      delegate.getHandler().postDelayed(new DownloadCompleteRunnable(this, file), 2000);

    } else {
      // 下载未成功时保存数据到数据库
      handleError(error);
      // 更新下载文件类型的数据
      file.setDeleted(false);
      file.setChecked(false);
      file.setRemoteDir(null);
      file.setCanceled(false);
      file.setConcurrency(1);
      file.setProgress(1);
      file.setRetryCount(0);
      FileDbUtils.updateFileType(context, file, 0);
      downloadNext();
    }
  }

  private boolean canDownloadNow() {
    // Returns true only when the frequency check passes and neither the login/network check nor
    // the SD card check returns true, since both return true to block.
    if (this.checkFrequent()) {
      if (DeviceFileUtils.checkLoginAndNetwork(context)) {
        return false;
      }
      if (DeviceFileUtils.checkSdcardAvailable(context)) {
        return false;
      }
    } else {
      return false;
    }
    return true;
  }

  public final void addDownloads(List<TransferTask> files) {
    if (!canDownloadNow() || files.size() == 0) {
      return;
    }
    LinkedHashMap<String, TransferTask> tasks =
        SelectionCache.getInstance().getCopiedFiles();
    for (TransferTask entry : files) {
      // Only entries whose file id is 0 are queued; a batch with none still calls downloadNext,
      // which then reports the end if the map is empty.
      if (0L == entry.getFileId()) {
        entry.setConcurrency(-2);
        entry.setProgress(-2);
        tasks.put(entry.getLocalPath(), entry);
      }
    }
    downloadNext();
  }

  /**
   * 重新去下载剩余的任务
   */
  public final void retryDownloads() {
    if (!canDownloadNow()) {
      return;
    }
    downloadNext();
  }

  /**
   * 下载文件
   */
  final void downloadNext() {
    LinkedHashMap<String, TransferTask> tasks =
        SelectionCache.getInstance().getCopiedFiles();
    boolean done = !tasks.values().iterator().hasNext();
    if (done) {
      intent.setAction("com.galnovik.android.downloadend");
      intent.putExtra("path", "/");
      intent.putExtra("action", actionType);
      getAppContext();
      ActivityTracker.dispatch(intent);
      Logger.debug(this.getClass().getSimpleName(), "## download multi action end success. ");
      if (showSuccessToast) {
        DeviceFileUtils.showToast(context,
            context.getResources().getString(R.string.download_success));
      }
    } else {
      TransferTask task = tasks.get(tasks.keySet().iterator().next());

      if (task == null) {
        Logger.error(this.getClass().getSimpleName(), "## download multi action   error !!! ");
      } else {
        // The canceled flag marks the head entry as already started, so a repeated downloadNext
        // while it runs returns without starting it twice; the same early return happens when
        // checkSdcardSpace returns true.
        boolean isFirst = task.isCanceled() ? false : true;

        if (DeviceFileUtils.checkSdcardSpace(context, task.getExpectedSize()) || !isFirst) {
          return;

        }
        task.setCanceled(true);
        intent.setAction("com.galnovik.android.downloading");
        intent.putExtra("path", task.getLocalPath());
        intent.putExtra("action", actionType);
        getAppContext();
        ActivityTracker.dispatch(intent);

        task.setHashSource(DeviceFileUtils.md5Hex(task.getLocalPath()));

        // Resumes from the bytes already stored for this file; the retry count is the integer
        // ratio of stored to expected size, e.g. 500 of 1000 gives 0 and 1000 of 1000 gives 1, and
        // it is 0 when the expected size is not positive.
        long size = getAppContext().getFileSize(task.getName2());
        task.setBytesDone(size);
        if (task.getExpectedSize() > 0) {
          task.setRetryCount((int) (size / task.getExpectedSize()));
        } else {
          task.setRetryCount(0);
        }
        FileDbUtils.updateFileType(context, task, 0);
        FileDownloadTask dlt;
        args = new Bundle();
        args.putSerializable("detail", task);
        operation = 13;
        AppState.transferState.setDownloading(false);
        dlt = new FileDownloadTask(args, (TransferCallback) this.context);
        dlt.setRequestCode(actionType.intValue());
        // A DownloadTask built from the same action type and task receives the download's
        // progress.
        DownloadTask dt = new DownloadTask(actionType, task);
        dlt.setProgressListener(dt);
        // 调用Activity的handler开始下载
        this.getHandler().postDelayed(new DownloadStartRunnable(this, dlt), 100);
      }
    }
  }

  public final void setActionType(Integer actionType) {
    this.actionType = actionType;
  }

  public final void disableSuccessToast() {
    this.showSuccessToast = false;
  }
}
