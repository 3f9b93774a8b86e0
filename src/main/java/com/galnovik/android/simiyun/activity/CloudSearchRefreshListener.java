/*
 * Handles a pull-down refresh on the search screen by either browsing a folder or searching again,
 * depending on the depth of the path stack.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.managers.UserManagers;
import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

final class CloudSearchRefreshListener
		implements OnPullRefreshListener<SwipeListView> {
	final CloudSearchActivity searchActivity;

	CloudSearchRefreshListener(CloudSearchActivity pActivity) {
		super();
		searchActivity = pActivity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<SwipeListView> refreshView) {
		// Do work to refresh the list here.
		if (searchActivity.pathStack.size() > 1) {
			// With more than one path entry, the account manager takes the current folder as its
			// selected item and loads it offline with the activity's page size and page number.
			// With one entry or none, the search restarts with a fixed status text.
			UserManagers.getInstance().getAccountManager().setSelectedItem(searchActivity.currentFolder)
					.loadOffline(searchActivity.pageSize, searchActivity.pageNumber);
		} else {
			searchActivity.startSearch(false, "搜索中...");
		}
	}
}
