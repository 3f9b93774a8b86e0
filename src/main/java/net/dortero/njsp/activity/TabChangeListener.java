/*
 * Sends each tab change in DetailActivity to showTab with the new tab's tag, which builds or
 * reuses that column's view.
 */
package net.dortero.njsp.activity;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    final DetailActivity activity;

    TabChangeListener(DetailActivity a)
    {
        activity = a;        
    }

    @Override
    public final void onTabChanged(String tabId) {
        activity.showTab(tabId);
    }
}
