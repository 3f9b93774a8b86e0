package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullUpRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

/**
 * A pull up on the backup list closes the rows that are swiped open.
 */
final class BackupRefreshListener implements OnPullUpRefreshListener<SwipeListView> {

	final BackupViewActivity backupActivity;

	BackupRefreshListener(BackupViewActivity pActivity) {
		super();
		backupActivity = pActivity;
	}

	@Override
	public final void onPullUpRefresh(PullToRefreshBase<SwipeListView> refreshView) {
		// Swiped-open rows are closed so none stays open across the pull up; this listener starts
		// no loading itself.
		refreshView.getRefreshableView().closeOpenedItems();
	}
}
