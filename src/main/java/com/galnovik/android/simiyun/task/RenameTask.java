/*
 * Renames one file through a dialog. setCurrentFile picks the file and showRenameDialog builds the
 * dialog once, then reuses it. fillDialogText seeds the text field, and the confirm listener calls
 * sendRenameRequest. onResult writes the new path and name to the database on success, or reports
 * the error.
 */
package com.galnovik.android.simiyun.task;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.e.api.FileListResponse;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.basepage.SimpleResultPage;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.CreateFolderDialog;

/**
 * 重命名
 */
public final class RenameTask extends SimpleResultPage {
  CreateFolderDialog dialog;
  TransferTask currentFile;
  /**
   * Holds the task2 rename request, which is created on the first send and reloaded from a new
   * bundle on later sends.
   */
  com.galnovik.android.simiyun.task2.RenameTask deleteRequest;

  public RenameTask(Context context) {
    this.context = context;
    delegate = (FileGridView) context;
  }
  
  public final void fillDialogText(TransferTask file) {
    String fileName = file.getFileName();
    EditText text = (EditText) dialog.findViewById(R.id.lw_textFileName);
    // For file id 0 the extension is left out of the edit text, and RenameConfirmListener adds it
    // back on confirm; the cursor is placed at the end of the name.
    if (file.getFileId() == 0) {
      fileName = DeviceFileUtils.removeExtension(fileName);
    }
    text.setText(fileName);
    text.requestFocus();
    text.setSelection(fileName.length());
  }

  public final void showRenameDialog() {
    // The dialog is shown before its OK button is looked up, and the listeners are attached only
    // on this first creation; later calls just show it again.
    if (dialog == null) {
      dialog = new CreateFolderDialog(context, "重命名", "请输入文件夹名称");
      dialog.show();
      dialog.findViewById(R.id.lw_btn_ok).setOnClickListener(new RenameConfirmListener(this));
      dialog.setDialogListener(new RenameDialogCallback(this));
    } else {
      dialog.show();
    }
  }

  public final void sendRenameRequest(TransferTask file) {
    if (!this.checkFrequent()) {
      return;
    }
    if (DeviceFileUtils.checkLoginAndNetwork(context)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable("detail", file);
    if (deleteRequest == null) {
      deleteRequest =
          new com.galnovik.android.simiyun.task2.RenameTask(bundle, (TransferCallback) context);
    } else {
      deleteRequest.initFromBundle(bundle);
    }
    getAppContext().execute(deleteRequest);
  }

  @Override
  public final void onResult(Bundle bundle, boolean success, String action, Object response,
      ApiException e) {
    TransferTask task = (TransferTask) response;
    if (success) {
      // The previous-path and previous-name fields set by RenameConfirmListener hold the new
      // values, so they become the task's current path and name before the database update.
      task.setLocalPath(task.getPreviousPath());
      task.setFileName(task.getPreviousFileName());
      boolean result = FileDbUtils.updateFileType(context, task, 0);
      if (!result) {
        String fileAndLineNumber = DeviceFileUtils.getCurrentFileName();
        fileAndLineNumber += " Line: " + DeviceFileUtils.getCurrentLineNumber();
        Log.e(this.getClass().getSimpleName() + fileAndLineNumber, "db_error: " + task.toString());
      }
      this.showLoading();
    } else {
      // On failure the response is cast to a FileListResponse and copied into a fresh TransferTask
      // for markSelected.
      FileListResponse error = (FileListResponse) response;
      TransferTask copy = new TransferTask();
      copy.updateFrom(error);
      this.markSelected(copy);
      this.handleError(e);
    }
  }

  public final void setCurrentFile(TransferTask task) {
    this.currentFile = task;
  }
}
