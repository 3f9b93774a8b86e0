/*
 * Handles the confirm button of the unbind dialog. It closes the dialog, then sends an unbind
 * request with the vehicle's binding id through the adapter's http client. Finally it shows the
 * activity's popup dialog if that dialog exists and is not already showing.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 单击解绑确定按钮的事件响应
 */
final class UnbindConfirmListener implements View.OnClickListener {
    private final Dialog dialog;

    private final String bindingId;

    final DriverCarAdapter adapter;

    UnbindConfirmListener(DriverCarAdapter adapter, Dialog dialog, String bindingId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.bindingId = bindingId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Map<String, String> httpControl = new HashMap<String, String>();
        httpControl.put("bindingId", bindingId);
        // 解除车辆绑定请求
        this.adapter.httpClient.httpRequest(132,
                httpControl);
        // The isShowing check keeps the popup from being shown twice; the request's result is not
        // handled in this listener.
        if (null != this.adapter.activity.mPopupDialog
                && !this.adapter.activity.mPopupDialog.isShowing()) {
            this.adapter.activity.mPopupDialog.show();
        }
    }

}
