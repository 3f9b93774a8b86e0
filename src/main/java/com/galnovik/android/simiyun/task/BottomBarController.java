/*
 * Enables and disables the five bottom-bar buttons from a selection count, finding each button
 * through the delegate's list view on every call.
 */
package com.galnovik.android.simiyun.task;

import android.content.Context;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.basepage.SimpleResultPage;
import com.galnovik.android.simiyun.view.FileGridView;

public final class BottomBarController extends SimpleResultPage {
    public BottomBarController(Context context, FileGridView delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public final void disableBottomButtons() {
        getListView().findViewById(R.id.btnBottomDelete).setEnabled(false);
        getListView().findViewById(R.id.btnBottomDownload).setEnabled(false);
        getListView().findViewById(R.id.btnBottomRename).setEnabled(false);
        getListView().findViewById(R.id.btnBottomMove).setEnabled(false);
        getListView().findViewById(R.id.btnBottomLink).setEnabled(false);
    }

    /**
     * count picks the base state: 1 enables all five, 0 disables all, and any other value enables
     * all but rename. When items equals count, download is then turned off; for example count 3
     * and items 3 leave only delete, move and link enabled.
     */
    public final void updateToolbar(int count, int items) {
        if (count == 1) {
            getListView().findViewById(R.id.btnBottomDelete).setEnabled(true);
            getListView().findViewById(R.id.btnBottomDownload).setEnabled(true);
            getListView().findViewById(R.id.btnBottomRename).setEnabled(true);
            getListView().findViewById(R.id.btnBottomMove).setEnabled(true);
            getListView().findViewById(R.id.btnBottomLink).setEnabled(true);
        } else if (count == 0) {
            disableBottomButtons();
        } else {
            getListView().findViewById(R.id.btnBottomDelete).setEnabled(true);
            getListView().findViewById(R.id.btnBottomDownload).setEnabled(true);
            getListView().findViewById(R.id.btnBottomRename).setEnabled(false);
            getListView().findViewById(R.id.btnBottomMove).setEnabled(true);
            getListView().findViewById(R.id.btnBottomLink).setEnabled(true);
        }
        if (items == count) {
            getListView().findViewById(R.id.btnBottomDownload).setEnabled(false);
        }
    }
}
