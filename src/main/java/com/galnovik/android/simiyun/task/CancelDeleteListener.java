/*
 * Click handler for the cancel button of the single-item delete dialog; it dismisses the dialog
 * and hides the page's loading indicator.
 */
package com.galnovik.android.simiyun.task;

import android.view.View;

import com.galnovik.android.simiyun.widget.CreateFoldPopup;

final class CancelDeleteListener implements View.OnClickListener {
    final DeletePage page;
    private final CreateFoldPopup dialog;

    CancelDeleteListener(DeletePage page, CreateFoldPopup dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.page.hideLoading();
    }
}
