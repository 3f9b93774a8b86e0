/*
 * Shows the exit confirmation dialog and binds its OK button to a LogoutClickListener, which casts
 * this handler's context to Activity, so the context must be one.
 */
package com.galnovik.android.simiyun.task.setting;

import android.content.Context;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

public final class LogoutDialogHandler {
    Context context;

    public LogoutDialogHandler(Context context) {
        this.context = context;
    }

    public final void showLogoutDialog() {
        CreateFoldPopup dialog = new CreateFoldPopup(this.context, "退出程序", "退出将重新登录，确认退出？");
        dialog.show();
        dialog.findView(R.id.lw_btn_ok).setOnClickListener(new LogoutClickListener(this, dialog));
    }
}
