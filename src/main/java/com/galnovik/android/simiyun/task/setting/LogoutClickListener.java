/*
 * Handles the OK button of the logout dialog: it passes the owner's context, which must be an
 * Activity, to DeviceFileUtils.logout, then dismisses the dialog.
 */
package com.galnovik.android.simiyun.task.setting;

import android.app.Activity;
import android.view.View;

import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

final class LogoutClickListener implements View.OnClickListener {
    final LogoutDialogHandler owner;
    private final CreateFoldPopup dialog;

    LogoutClickListener(LogoutDialogHandler owner, CreateFoldPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DeviceFileUtils.logout((Activity) owner.context);
        dialog.dismiss();
    }
}
