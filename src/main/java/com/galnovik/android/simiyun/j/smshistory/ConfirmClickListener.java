/*
 * Starts the SMS history deletion when the confirm button of the presenter's dialog is tapped,
 * stores the new task on the presenter and closes the dialog.
 */
package com.galnovik.android.simiyun.j.smshistory;

import android.view.View;

import com.e.api.service.device.FileItem;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.sms.DeleteSmsHistoryTask;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

final class ConfirmClickListener implements View.OnClickListener {

    final HistoryDeletePresenter parent;

    private final FileItem item;

    private final CreateFoldPopup dialog;

    ConfirmClickListener(final HistoryDeletePresenter parent, final FileItem record, final CreateFoldPopup dialog) {
        this.parent = parent;
        item = record;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The presenter's context is cast to TransferCallback, so it must implement that interface
        // or this throws ClassCastException; each tap builds a fresh task.
        parent.task = new DeleteSmsHistoryTask(item, (TransferCallback) parent.context);
        AppState.application.execute(parent.task);
        dialog.dismiss();
    }
}
