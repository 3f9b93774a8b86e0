/*
 * On a pull-up gesture in the cloud file list, closes any swiped-open rows of the underlying
 * SwipeListView and starts no loading of its own.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullUpRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

final class CloudFilePullUpListener implements
		OnPullUpRefreshListener<SwipeListView> {
	final CloudFileActivity fileActivity;

	CloudFilePullUpListener(CloudFileActivity pActivity) {
		super();
		fileActivity = pActivity;
	}

	@Override
	public final void onPullUpRefresh(PullToRefreshBase<SwipeListView> refreshView) {
		refreshView.getRefreshableView().closeOpenedItems();
	}
}
