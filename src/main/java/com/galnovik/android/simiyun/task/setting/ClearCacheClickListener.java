/*
 * Handles the confirm button of the clear-cache dialog: it starts a CacheClearTask with the
 * owner's context and its host's Handler, then closes the dialog without waiting for the task.
 */
package com.galnovik.android.simiyun.task.setting;

import android.view.View;

import com.galnovik.android.simiyun.task.cache.CacheClearTask;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

final class ClearCacheClickListener implements View.OnClickListener {
    final ClearCacheHandler owner;
    private final CreateFoldPopup dialog;

    ClearCacheClickListener(ClearCacheHandler owner, CreateFoldPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        new CacheClearTask(owner.context, owner.host.getHandler()).execute();
        dialog.dismiss();
    }
}
