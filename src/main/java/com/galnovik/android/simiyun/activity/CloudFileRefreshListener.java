/*
 * Handles a pull-down refresh on the cloud file list. It writes the current date and time into the
 * pull header, then reloads according to the activity's current position, using the current file
 * from the shared BrowseState singleton.
 */
package com.galnovik.android.simiyun.activity;

import android.text.format.DateUtils;

import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

final class CloudFileRefreshListener
		implements OnPullRefreshListener<SwipeListView> {
	final CloudFileActivity fileActivity;

	CloudFileRefreshListener(CloudFileActivity pActivity) {
		super();
		fileActivity = pActivity;
	}

	@Override
	public final void onRefresh(final PullToRefreshBase<SwipeListView> refreshView) {
		String label = DateUtils.formatDateTime(fileActivity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Do work to refresh the list here.
		TransferTask currentFile = BrowseState.getInstance().getCurrentFile();
		// Position 8 reloads the file's detail, position 29 reloads the typed file list, and any
		// other position only updates the label.
		if (fileActivity.getCurrentPosition() == 8) {
			TransferManagers.getInstance().getDetailController().loadDetail(currentFile);
		} else if (fileActivity.getCurrentPosition() == 29) {

			// The flag is cleared before loadByType runs on the same controller. That controller
			// first takes the current file as its selected item, then gets the activity's item
			// count, selected count and selectAll result.
			TransferManagers.getInstance().getFileListController().loading = false;// 停止刷新的正在加载状态
			TransferManagers.getInstance().getFileListController().setSelectedItem(currentFile)
					.loadByType(fileActivity.getItemCount(), fileActivity.getSelectedCount(), fileActivity.selectAll());

		}
	}
}
