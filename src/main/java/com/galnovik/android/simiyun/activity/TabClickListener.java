package com.galnovik.android.simiyun.activity;

import android.view.View;

/**
 * Every click on the tab shows the upload popup of the activity.
 */
final class TabClickListener implements View.OnClickListener {

    final CloudTabActivity activity;

    TabClickListener(CloudTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.getCurrentTabView().getContext();
        activity.syncManager.show();
    }

}
