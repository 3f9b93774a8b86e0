/*
 * Runs when the user pulls the share list down. It stamps the refresh header with the current
 * time, then reloads the shares through the NetworkManagers singleton with showLoading turned off.
 */
package com.galnovik.android.simiyun.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.widget.ptrlibrary.OnRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;

final class ShareRefreshEndListener
        implements OnRefreshListener<ListView> {
    final MyShareActivity activity;

    ShareRefreshEndListener(MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        String label = DateUtils.formatDateTime(this.activity.getApplicationContext(),
                System.currentTimeMillis(), 524305);
        paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Reset and setContext run before the flag is cleared, and loadShares runs last, so the
        // reload uses this activity and starts with showLoading false.
        NetworkManagers.getInstance().reset();
        NetworkManagers.getInstance().setContext(this.activity);
        NetworkManagers.getInstance().getHttpManager().showLoading = false;
        NetworkManagers.getInstance().getHttpManager().loadShares();
    }
}
