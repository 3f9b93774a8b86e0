/*
 * Clears RenameTask's loading state when its rename dialog is cancelled.
 */
package com.galnovik.android.simiyun.task;

import com.galnovik.android.simiyun.widget.dialog.DialogListener;

final class RenameDialogCallback implements DialogListener {
  final RenameTask owner;

  RenameDialogCallback(RenameTask rt) {
    this.owner = rt;
  }

  @Override
  public final void onCancel() {
    owner.hideLoading();
  }
}
