package com.galnovik.android.simiyun.activity;

import android.view.View;

/**
 * A click on a level of the folder path opens that level again; the depth is fixed when the path
 * item is added.
 */
final class CloudSharePathClickListener implements View.OnClickListener {

    final CloudShareSelectActivity activity;
    private final int depth;

    CloudSharePathClickListener(CloudShareSelectActivity activity, int depth) {
        this.activity = activity;
        this.depth = depth;
    }

    @Override
    public void onClick(View v) {
        CloudShareSelectActivity.openPathAt(activity, depth);
    }
}
