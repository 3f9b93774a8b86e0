/*
 * Moves selected cloud files into a folder the user picks. moveFiles queues each file as a type-39
 * entry in the shared SelectionCache task map, keyed by local path, and opens the folder picker.
 * onPickFolderResult then either drops those entries on cancel or starts moveToFolder.
 * moveToFolder takes the first type-39 entry, removes it and runs one move request. onResult
 * updates the database and calls moveToFolder again, so the queued files move one at a time until
 * none remain.
 */
package com.galnovik.android.simiyun.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudMoveFileActivity;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.basepage.SimpleResultPage;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 移动文件
public final class MoveFileTask extends SimpleResultPage {
  private boolean refreshEnabled = true;


  /**
   * The context must also be a FileGridView, and for moves a TransferCallback, since it is cast to
   * both; otherwise a ClassCastException is thrown.
   */
  public MoveFileTask(Context ctx) {
    this.context = ctx;
    this.delegate = (FileGridView) context;
  }

  public final void moveFiles(List<TransferTask> selectedFiles) {
    if (!this.checkFrequent()) {
      this.hideLoading();
      return;
    }
    if (DeviceFileUtils.checkLoginAndNetwork(context)) {
      this.hideLoading();
      return;
    }
    LinkedHashMap<String, Object[]> tasks =
        SelectionCache.getInstance().getTaskArgs();
    // Entries share the map with other task types, so each is tagged 39 in slot 0 with the file in
    // slot 1; a duplicate local path overwrites the earlier entry.
    for (TransferTask file : selectedFiles) {
      tasks.put(file.getLocalPath(), new Object[] {39, file});
    }
    Intent intent = new Intent(context, CloudMoveFileActivity.class);
    getActivity().startActivityForResult(intent, 2014);
    this.hideLoading();
  }


  public final void onPickFolderResult(int resultCode, Intent data) {
    // When the picker was cancelled, only type-39 entries are dropped, and the
    // removal runs after iteration so the map is never changed while being iterated.
    if (resultCode == Activity.RESULT_CANCELED) {
      LinkedHashMap<String, Object[]> tasks =
          SelectionCache.getInstance().getTaskArgs();
      Iterator<String> iter = tasks.keySet().iterator();
      List<String> removalPaths = new ArrayList<String>();
      while (iter.hasNext()) {
        String path = iter.next();
        Object[] args = tasks.get(path);
        int type = (Integer) args[0];
        if (type == 39) {
          removalPaths.add(path);
        }
      }
      for (String removal : removalPaths) {
        tasks.remove(removal);
      }
    } else {
      // Any result code other than cancel is treated as a pick, so data must carry the chosen
      // folder under "path".
      String path = data.getStringExtra("path");
      moveToFolder(path);
    }
  }

  // 选择文件夹回调
  private void moveToFolder(String toPath) {
    LinkedHashMap<String, Object[]> tasks =
        SelectionCache.getInstance().getTaskArgs();

    // An empty map ends the chain, which is how the one-at-a-time loop driven from onResult stops.
    boolean found = tasks.values().iterator().hasNext();
    if (!found) {
      return;
    }
    Iterator<Map.Entry<String, Object[]>> iter = tasks.entrySet().iterator();
    Object[] args = null;
    // Scans in insertion order and keeps args only for the first type-39 entry; args is reset
    // after each other entry, so a map holding only other types leaves it null and nothing is
    // sent.
    while (iter.hasNext()) {
      Map.Entry<String, Object[]> entry = iter.next();
      args = entry.getValue();
      int type = (Integer) args[0];
      if (type == 39) {
        break;
      }
      args = null;
    }

    if (args != null) {
      TransferTask task = (TransferTask) args[1];
      // Removing the entry before sending keeps the next call from picking the same file again.
      tasks.remove(task.getLocalPath());
      this.args = new Bundle();
      this.args.putSerializable("detail", task);
    }

    if (args != null) {
      TransferTask file = (TransferTask) this.args.get("detail");
      file.setCanceled(true);
      Bundle bundle = new Bundle();
      bundle.putSerializable("detail", file);
      bundle.putString("toPath", toPath);
      // The task2 move request is created once and then reloaded with new arguments for each later
      // file.
      if (task == null) {
        task =
            new com.galnovik.android.simiyun.task2.MoveFileTask(bundle, (TransferCallback) context);
      } else {
        ((com.galnovik.android.simiyun.task2.MoveFileTask) task)
            .parseArguments(bundle);
      }
      delegate.hideLoading();
      // 移动操作
      delegate.getAppContext().execute(task);
    }
  }

  @Override
  public final void onResult(Bundle bundle, boolean success, String action, Object response,
      ApiException e) {
    String toPath = bundle.getString("toPath");

    // On success the response is the moved TransferTask and its new path is toPath plus its name,
    // e.g. "/docs" and "a.txt" give "/docs/a.txt" on a "/" separator, while the root gives
    // "/a.txt" with priority 0.
    if (success) {
      TransferTask file = (TransferTask) response;
      file.setCanceled(false);
      if (refreshEnabled) {
        markSelected(file);
      }
      String localPath = null;
      if ("/".equals(toPath)) {
        localPath = "/" + file.getFileName();
        file.setPriority(0);
      } else {
        localPath = toPath + File.separator + file.getFileName();
        // 父目录
        TransferTask parent = FileDbUtils.findFileByPath(this.context, toPath);
        // 目标文件夹不存在时只更新该文件
        if (parent == null) {
          // In this case the path rename, the priority copy and the success toast are all skipped.
          FileDbUtils.updateFileFlag(this.context, file);
          // The remaining queued moves are started before this early return.
          this.moveToFolder(toPath);
          return;
        }
        file.setPriority(parent.getStatus());
      }
      boolean result = FileDbUtils.updateFileName(context, file, localPath);
      if (!result) {
        String fileAndLineNumber = DeviceFileUtils.getCurrentFileName();
        fileAndLineNumber += " Line: " + DeviceFileUtils.getCurrentLineNumber();
        Log.e(this.getClass().getSimpleName() + fileAndLineNumber, "db_error: " + file.toString());
      }
      this.hideLoading();
      DeviceFileUtils.showToast(this.context,
          context.getResources().getString(R.string.move_success));
    } else {
      // On failure only a network error toast is shown, the file keeps its canceled flag, and the
      // next queued move still starts below.
      DeviceFileUtils.showToast(context, context.getResources().getString(R.string.net_error_1));
    }
    this.moveToFolder(toPath);
  }

  public final void disableRefresh() {
    this.refreshEnabled = false;
  }
}
