/*
 * Validates the name typed into RenameTask's dialog. When the name is non-empty, at most 255
 * characters and accepted by FileUtil.isValidFileName, it builds the new path and asks RenameTask
 * to send the rename request. Each rejected input hides the dialog, shows a toast and hides the
 * loading state.
 */
package com.galnovik.android.simiyun.task;

import android.view.View;
import android.widget.EditText;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.FileUtil;

import java.io.File;

final class RenameConfirmListener implements View.OnClickListener {
  final RenameTask owner;

  RenameConfirmListener(RenameTask rt) {
    this.owner = rt;
  }

  @Override
  public final void onClick(View v) {
    String oldFileName = owner.currentFile.getFileName();
    EditText text = (EditText) owner.dialog.findViewById(R.id.lw_textFileName);

    String newFileName = text.getText().toString();
    if ("".equals(newFileName)) {
      DeviceFileUtils.showToast(owner.context,
          owner.context.getResources().getString(R.string.input_null));
      owner.dialog.hide();
      owner.hideLoading();
    } else if (newFileName.length() > 255) {
      owner.dialog.hide();
      DeviceFileUtils.showToast(owner.context,
          owner.context.getResources().getString(R.string.createdir_error5));
      owner.hideLoading();
    } else if (!FileUtil.isValidFileName(newFileName)) {
      owner.dialog.hide();
      DeviceFileUtils.showToast(owner.context,
          owner.context.getResources().getString(R.string.createdir_error4));
      owner.hideLoading();
    } else {
      // For file id 0, fillDialogText removed the extension from the edit text, so it is appended
      // back here, e.g. "report" plus the old "pdf" gives "report.pdf".
      if (owner.currentFile.getFileId() == 0) {
        String extensionName = DeviceFileUtils.getFileExtension(oldFileName);
        if (!"".equalsIgnoreCase(extensionName)) {
          newFileName += "." + extensionName;
        }
      }
      File file = new File(owner.currentFile.getLocalPath());
      // The new path is the old parent plus the new name; replacing "//" handles a root parent,
      // e.g. "/" + "/" + "a.txt" becomes "/a.txt".
      String previousPath = file.getParent() + File.separator + newFileName;
      previousPath = previousPath.replace("//", "/");

      owner.currentFile.setPreviousFileName(newFileName);
      owner.currentFile.setPreviousPath(previousPath);
      owner.currentFile.setHashSource(previousPath);
      // A name equal to the old one, ignoring case, sends nothing and leaves the dialog open.
      if (!"".equalsIgnoreCase(newFileName) && !oldFileName.equalsIgnoreCase(newFileName)) {
          owner.dialog.hide();
          owner.hideLoading();
          // 开始请求网络重命名
          owner.sendRenameRequest(owner.currentFile);
      }
    }
  }
}
