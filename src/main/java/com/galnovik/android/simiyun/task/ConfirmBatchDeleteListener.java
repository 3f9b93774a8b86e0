/*
 * Click handler for the confirm button of the batch delete dialog: it hands the captured item list
 * to DeletePage.deleteItems, which either queues the deletes or only hides the loading state, and
 * then dismisses the dialog.
 */
package com.galnovik.android.simiyun.task;

import android.view.View;

import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

import java.util.List;

final class ConfirmBatchDeleteListener implements View.OnClickListener {
    final DeletePage page;
    private final CreateFoldPopup dialog;
    private final List<TransferTask> items;

    ConfirmBatchDeleteListener(DeletePage page, List<TransferTask> items, CreateFoldPopup dialog) {
        this.page = page;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DeletePage.deleteItems(this.page, this.items);
        this.dialog.dismiss();
    }
}
