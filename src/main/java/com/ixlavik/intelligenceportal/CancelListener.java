/*
 * When the dialog is cancelled, logs the cancel and calls cancel(true) on the activity's
 * currentTask; a null currentTask is skipped.
 */
package com.ixlavik.intelligenceportal;

import android.content.DialogInterface;

import com.ixlavik.intelligenceportal.utils.LogUtil;

final class CancelListener
  implements DialogInterface.OnCancelListener
{
  final BaseActivity activity;

  CancelListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    LogUtil.debug("BaseActivity", "mPopupDialog.setOnCancelListener");
    if (this.activity.currentTask != null)
      this.activity.currentTask.cancel(true);
  }
}
