/*
 * Dispatches messages posted to the cloud file screen onto that activity. It handles progress and
 * loading toggles, adapter additions, removals and redraws, a selection toast, and a reload step
 * that either clears the selection or asks the shared detail controller to load the current file.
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

/**
 * 用户云盘Activity工作的Handler
 */
final class CloudFileHandler
		extends Handler {

	final CloudFileActivity fileActivity;

	CloudFileHandler(CloudFileActivity pActivity) {
		super();
		fileActivity = pActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 65537: {
				fileActivity.hideProgress(false);
				fileActivity.showLoading();
				break;
			}
			case 65538: {
				if (DeviceFileUtils.checkLoginAndNetwork(AppState.context)) {
					fileActivity.clearSelection();
				} else {
					TransferTask currentFile = BrowseState.getInstance().getCurrentFile();
					TransferManagers.getInstance().getDetailController().loadDetail(currentFile);
				}
				break;
			}
			case -100: {
				String string = fileActivity.getResources().getString(R.string.selected_info);
				DeviceFileUtils.showToast(fileActivity, string);
				break;
			}
			case 2: {// 添加
				// For codes 2 and 5, msg.obj must hold a TransferTask; anything else makes the
				// cast throw ClassCastException.
				TransferTask file = (TransferTask) msg.obj;
				fileActivity.adapter.addItem(file);
				break;
			}
			case 5: {// 移除
				TransferTask file = (TransferTask) msg.obj;
				fileActivity.adapter.removeItem(file);
				break;
			}
			case 12: {// 刷新
				fileActivity.adapter.notifyDataSetChanged();
				break;
			}
			case 65539: {
				// hideProgress gets true only when the adapter is empty: 0 items gives true, while
				// 3 items gives false.
				if (fileActivity.adapter.getCount() == 0) {
					fileActivity.hideProgress(true);
				} else {
					fileActivity.hideProgress(false);
				}
				break;
			}
		}
	}
}
