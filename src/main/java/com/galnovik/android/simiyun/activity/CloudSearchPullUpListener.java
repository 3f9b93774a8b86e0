/*
 * On a pull-up gesture in the search results, closes any swiped-open rows of the SwipeListView and
 * starts no loading of its own.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullUpRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

final class CloudSearchPullUpListener implements
		OnPullUpRefreshListener<SwipeListView> {
	final CloudSearchActivity searchActivity;

	CloudSearchPullUpListener(CloudSearchActivity pActivity) {
		super();
		searchActivity = pActivity;
	}

	@Override
	public final void onPullUpRefresh(PullToRefreshBase<SwipeListView> refreshView) {
		refreshView.getRefreshableView().closeOpenedItems();
	}
}
