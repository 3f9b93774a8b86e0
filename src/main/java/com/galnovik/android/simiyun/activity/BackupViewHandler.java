/*
 * Routes messages posted to the backup screen onto that activity. It handles loading and
 * empty-state toggles, adapter additions, removals and redraws, a selection toast, and a reload
 * step that either clears the selection or asks the shared backup controller to show the current
 * file. It keeps no state besides the activity reference, and codes not listed are ignored.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class BackupViewHandler
		extends Handler {
	final BackupViewActivity backupActivity;

	BackupViewHandler(BackupViewActivity pActivity) {
		// A no-argument Handler binds to the Looper of the constructing thread, so every message
		// runs on that thread, which must own the activity's views.
		super();
		backupActivity = pActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 65537: {
				backupActivity.updateEmptyState(false);
				backupActivity.showLoading();
				break;
			}
			case 65538: {
				if (DeviceFileUtils.checkLoginAndNetwork(AppState.context)) {
					backupActivity.clearSelection();
				} else {
					TransferTask currentFile = BrowseState.getInstance().getCurrentFile();
					TransferManagers.getInstance().getBackupController().showDetail(currentFile);
				}
				break;
			}
			case -100: {
				String string = backupActivity.getResources().getString(R.string.selected_info);
				DeviceFileUtils.showToast(backupActivity, string);
				break;
			}
			case 2: {// 添加
				// For codes 2 and 5, msg.obj must hold a TransferTask, or the cast throws
				// ClassCastException.
				TransferTask file = (TransferTask) msg.obj;
				backupActivity.adapter.addItem(file);
				break;
			}
			case 5: {// 移除
				TransferTask file = (TransferTask) msg.obj;
				backupActivity.adapter.removeItem(file);
				break;
			}
			case 12: {// 刷新
				backupActivity.adapter.notifyDataSetChanged();
				break;
			}
			case 65539: {
				if (backupActivity.adapter.getCount() == 0) {
					backupActivity.updateEmptyState(true);
				} else {
					backupActivity.updateEmptyState(false);
				}
				break;
			}
		}
	}
	
}
