/*
 * Dispatches messages posted to the share-select screen. It handles showing the loading view,
 * reloading the current folder through the shared socket manager, a selection toast, and adding or
 * removing adapter items; unlisted codes are ignored.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class CloudShareSelectHandler extends Handler {
	final CloudShareSelectActivity shareSelectActivity;

	CloudShareSelectHandler(
			CloudShareSelectActivity pActivity) {
		super();
		shareSelectActivity = pActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 65537: {
				shareSelectActivity.showLoading();
				break;
			}
			case 65538: {
				NetworkManagers.getInstance().getSocketManager().loadFolder(shareSelectActivity.currentFolder);
				break;
			}
			case -100: {
				String string = shareSelectActivity.getResources().getString(R.string.selected_info);
				DeviceFileUtils.showToast(shareSelectActivity, string);
				break;
			}
			case 2: {// 添加
				// For codes 2 and 5, msg.obj must be a TransferTask, or the cast throws.
				TransferTask file = (TransferTask) msg.obj;
				shareSelectActivity.adapter.addItem(file);
				break;
			}
			case 5: {// 移除
				TransferTask file = (TransferTask) msg.obj;
				shareSelectActivity.adapter.removeItem(file);
				break;
			}
		}
	}
}
