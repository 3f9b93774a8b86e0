/*
 * Dispatches messages posted to the search screen onto that activity. It handles empty-state and
 * loading toggles, a selection toast, and additions, removals and redraws of the cloud adapter. It
 * has no reload code, and unlisted codes are ignored.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class CloudSearchHandler
		extends Handler {
	final CloudSearchActivity searchActivity;

	CloudSearchHandler(CloudSearchActivity pActivity) {
		super();
		searchActivity = pActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 65537: {
				searchActivity.showEmptyState(false);
				searchActivity.showLoading();
				break;
			}
			case -100: {
				String string = searchActivity.getResources().getString(R.string.selected_info);
				DeviceFileUtils.showToast(searchActivity, string);
				break;
			}
			case 2: {// 添加
				TransferTask file = (TransferTask) msg.obj;
				searchActivity.cloudAdapter.addItem(file);
				break;
			}
			case 5: {// 移除
				TransferTask file = (TransferTask) msg.obj;
				searchActivity.cloudAdapter.removeItem(file);
				break;
			}
			case 12: {// 刷新
				searchActivity.cloudAdapter.notifyDataSetChanged();
				break;
			}
			case 65539: {
				// The empty state is shown only when the adapter count is 0; a count of 2, for
				// example, hides it.
				if (searchActivity.cloudAdapter.getCount() == 0) {
					searchActivity.showEmptyState(true);
				} else {
					searchActivity.showEmptyState(false);
				}
				break;
			}
		}
	}
}
