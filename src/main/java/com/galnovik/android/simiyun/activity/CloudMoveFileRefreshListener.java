/*
 * Handles a pull-down refresh on the move-file folder list. It stamps the header with the current
 * date and time, resets the activity's action code, turns off the link manager's progress flag and
 * reloads the current folder's detail.
 */
package com.galnovik.android.simiyun.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.galnovik.android.simiyun.managers.ShareManagers;
import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;

final class CloudMoveFileRefreshListener implements OnPullRefreshListener<ListView> {
	final CloudMoveFileActivity moveFileActivity;

	CloudMoveFileRefreshListener(CloudMoveFileActivity pActivity) {
		super();
		moveFileActivity = pActivity;
	}



	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(moveFileActivity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		moveFileActivity.resetActionCode();
		// 停止刷新的正在加载状态
		ShareManagers.getInstance().getLinkManager().showProgress = false;
		// The progress flag is written before loadDetail is called, so that call runs with
		// showProgress false; code 65538 in the handler performs the same reload.
		ShareManagers.getInstance().getLinkManager().loadDetail(moveFileActivity.currentFolder);
	}
}
