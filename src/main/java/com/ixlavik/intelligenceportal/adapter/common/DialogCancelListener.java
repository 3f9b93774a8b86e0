/*
 * Closes the unbind confirmation dialog built by DriverCarClickListener without sending any
 * request; the adapter reference is stored but not read here.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.app.Dialog;
import android.view.View;

/**
 * 单击解绑取消按钮的事件响应
 */
final class DialogCancelListener implements View.OnClickListener {

    private final Dialog dialog;
    final DriverCarAdapter adapter;
    DialogCancelListener(DriverCarAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
