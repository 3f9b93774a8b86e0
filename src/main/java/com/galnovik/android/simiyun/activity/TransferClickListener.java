package com.galnovik.android.simiyun.activity;

import android.view.View;

/** A tap on a tab of the transfer list shows that tab's page (download or upload). */
final class TransferClickListener implements View.OnClickListener {
    private final TransferActivity activity;

    TransferClickListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tapped view tells selectTab which tab to show; a tap always passes false.
        activity.selectTab(view, false);
    }
}
