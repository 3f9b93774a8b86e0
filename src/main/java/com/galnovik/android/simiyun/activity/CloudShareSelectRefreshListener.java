/*
 * Handles a pull-down refresh on the share-select folder list. It stamps the header with the
 * current date and time, resets the pending request, clears the socket manager's loading flag and
 * reloads the current folder.
 */
package com.galnovik.android.simiyun.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;

final class CloudShareSelectRefreshListener
		implements OnPullRefreshListener<ListView> {
	final CloudShareSelectActivity shareSelectActivity;

	CloudShareSelectRefreshListener(
			CloudShareSelectActivity pActivity) {
		super();
		shareSelectActivity = pActivity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(shareSelectActivity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		CloudShareSelectActivity.resetPendingRequest(shareSelectActivity);

		NetworkManagers.getInstance().getSocketManager().showLoading = false;// 停止刷新的正在加载状态
		// showLoading is set false before loadFolder runs, so the reload starts with that flag
		// cleared; code 65538 in the handler performs the same folder reload.
		NetworkManagers.getInstance().getSocketManager().loadFolder(shareSelectActivity.currentFolder);
	}
}
