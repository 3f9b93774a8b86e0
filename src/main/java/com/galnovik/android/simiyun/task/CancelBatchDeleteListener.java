/*
 * Click handler for the cancel button of the batch delete dialog; it only dismisses the dialog and
 * leaves the page's loading state as it is.
 */
package com.galnovik.android.simiyun.task;

import android.view.View;

import com.galnovik.android.simiyun.widget.CreateFoldPopup;

final class CancelBatchDeleteListener implements View.OnClickListener {
    final DeletePage page;
    private final CreateFoldPopup dialog;

    CancelBatchDeleteListener(DeletePage page, CreateFoldPopup dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
