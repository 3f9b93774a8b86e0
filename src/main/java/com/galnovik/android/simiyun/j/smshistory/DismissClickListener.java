/*
 * Closes the presenter's confirmation dialog when its cancel button is tapped, starting no task
 * and leaving the adapter unchanged.
 */
package com.galnovik.android.simiyun.j.smshistory;

import android.view.View;

import com.galnovik.android.simiyun.widget.CreateFoldPopup;

final class DismissClickListener implements View.OnClickListener {

    final HistoryDeletePresenter parent;

    private final CreateFoldPopup dialog;

    DismissClickListener(HistoryDeletePresenter parent, CreateFoldPopup dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }

}
