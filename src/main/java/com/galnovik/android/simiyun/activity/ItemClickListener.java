/*
 * Click listener bound to one list position; each click passes the activity and that position to
 * CloudShareSelectActivity.openPathAt.
 */
package com.galnovik.android.simiyun.activity;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each row needs its own listener.
     */
    private final int position;

    final CloudShareSelectActivity activity;

    ItemClickListener(CloudShareSelectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CloudShareSelectActivity.openPathAt(activity, position);
    }
}
