/*
 * Confirm action for a ConfirmTipDialog. It stores an empty user id, turns off
 * AppFlags.gridLockEnabled, opens RegisterNfcActivity with the NFC Tag given at construction as
 * the "tag" extra, and then dismisses the dialog.
 */
package com.ixlavik.intelligenceportal;

import android.content.Intent;
import android.nfc.Tag;

import com.ixlavik.intelligenceportal.activity.newregister.RegisterNfcActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

final class ExitDialogListener
  implements ClickCallback
{
  final BaseActivity activity;
  private final Tag tag;
  private final ConfirmTipDialog dialog;

  ExitDialogListener(BaseActivity paramBaseActivity, Tag paramTag, ConfirmTipDialog paramConfirmTipDialog)
  {
    this.activity = paramBaseActivity;
    this.tag = paramTag;
    this.dialog = paramConfirmTipDialog;
  }

  @Override
  public final void Onclick()
  {
    // The stored value is "", which getUserId_2 later reads back as "0000".
    IpApplication.getInstance().setUserId("");
    AppFlags.gridLockEnabled = false;
    Intent localIntent = new Intent(this.activity, RegisterNfcActivity.class);
    localIntent.putExtra("tag", this.tag);
    this.activity.startActivity(localIntent);
    this.dialog.dismiss();
  }
}
