/*
 * Handles a pull-down refresh on the backup list. It stamps the pull header with the current date
 * and time, then reloads according to the activity's current position. Both reload paths read the
 * current file from the shared BrowseState singleton and go through the backup controller held by
 * TransferManagers.
 */
package com.galnovik.android.simiyun.activity;

import android.text.format.DateUtils;

import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.filemenu.BackupController;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.widget.ptrlibrary.OnPullRefreshListener;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshBase;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

final class BackupViewRefreshListener
	implements OnPullRefreshListener<SwipeListView>{
	final BackupViewActivity backupActivity;
	
	BackupViewRefreshListener(BackupViewActivity pActivity){
		super();
		backupActivity = pActivity;
	}
	
	@Override
	public final void onRefresh(final PullToRefreshBase<SwipeListView> refreshView) {
		String label = DateUtils.formatDateTime(backupActivity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Do work to refresh the list here.
		TransferTask currentFile = BrowseState.getInstance().getCurrentFile();
		// Position 71 asks the controller to show the file's detail, position 29 pages the backup
		// list, and any other position only updates the label.
		if(backupActivity.getCurrentPosition() == 71){
			TransferManagers.getInstance().getBackupController().showDetail(currentFile);
		}else if(backupActivity.getCurrentPosition() == 29){
			// The busy state is reset before the selected item is set and the page is requested,
			// so the new load starts from a cleared state, using the activity's page offset and
			// page number.
			TransferManagers.getInstance().getBackupController().resetBusy();
			BackupController backupController = TransferManagers.getInstance().getBackupController().setSelectedItem(currentFile);
			int pageSize = backupActivity.pageSize;
			backupController.loadBackups(backupActivity.pageOffset, backupActivity.pageNumber, 0);
		}
	}
}
