/*
 * Dispatches messages posted to the move-file screen. It handles showing the loading view,
 * reloading the current folder through the shared link manager, a selection toast, and adding or
 * removing folder adapter items. It has no redraw or empty-state codes, so messages with those
 * codes are ignored.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.ShareManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class CloudMoveFileHandler
		extends Handler {

	final CloudMoveFileActivity moveFileActivity;

	CloudMoveFileHandler(CloudMoveFileActivity pActivity) {
		super();
		moveFileActivity = pActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 65537: {
				moveFileActivity.showLoading();
				break;
			}
			case 65538: {
				ShareManagers.getInstance().getLinkManager().loadDetail(moveFileActivity.currentFolder);
				break;
			}
			case -100: {
				String string = moveFileActivity.getResources().getString(R.string.selected_info);
				DeviceFileUtils.showToast(moveFileActivity, string);
				break;
			}
			case 2: {// 添加
				// For codes 2 and 5, msg.obj must be a TransferTask, or the cast throws.
				TransferTask file = (TransferTask) msg.obj;
				moveFileActivity.folderAdapter.addItem(file);
				break;
			}
			case 5: {// 移除
				TransferTask file = (TransferTask) msg.obj;
				moveFileActivity.folderAdapter.removeItem(file);
				break;
			}
		}
	}
}
