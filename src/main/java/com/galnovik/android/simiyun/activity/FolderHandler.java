package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, sent by the folder adapters when a folder's preview is ready, redraws the grid.
 */
final class FolderHandler extends Handler {

    final GridViewFolderActivity activity;

    FolderHandler(GridViewFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code, or a message that arrives while the activity has no adapter, is
        // dropped.
        if (msg.what == 0 && activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
