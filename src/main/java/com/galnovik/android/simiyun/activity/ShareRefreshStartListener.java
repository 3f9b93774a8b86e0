/*
 * Listens for the last row of MyShareActivity's list coming into view. Its only action reads the
 * activity's visibility field and rewrites it with the same value.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnLastItemVisibleListener;

final class ShareRefreshStartListener implements OnLastItemVisibleListener {

    final MyShareActivity activity;

    ShareRefreshStartListener(MyShareActivity paramMyShareActivity) {
        this.activity = paramMyShareActivity;
    }

    @Override
    public final void onLastItemVisible() {
        if (activity.visibility == 8) {
            activity.visibility = 8;
        }
    }
}
