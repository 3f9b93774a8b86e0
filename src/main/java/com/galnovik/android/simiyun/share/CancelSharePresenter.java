/*
 * Cancels the sharing of one item with one user. startCancel checks login and network, packs the
 * item's local path and a one-name user array into a Bundle, and queues a ShareCancelTask on the
 * app context. onCancelResult later reports the outcome. The context must implement both TaskView
 * and TransferCallback, since it is cast to each. shareUser is stored by startCancel and read by
 * onCancelResult, so a start must come before a result.
 */
package com.galnovik.android.simiyun.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.server.Label;
import com.galnovik.android.simiyun.task2.share.ShareCancelTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.presenter.TaskView;

/**
 * 取消共享presenter
 * 
 */
@SuppressLint("HandlerLeak")
public final class CancelSharePresenter {
	Context context;
	Label shareUser;
	TransferTask file;
	TaskView view;

	/**
	 * When false, the next startCancel skips showProgress and sets this back to true, so the
	 * suppression lasts for one call only.
	 */
	public boolean showProgress = true;

	public CancelSharePresenter(Context context) {
		this.context = context;
		view = (TaskView) context;
	}

	/**
	 * 开始取消共享
	 * 
	 * @param detail
	 * @param shareUser2
	 */
	public final void startCancel(TransferTask detail, Label shareUser2) {
		if (DeviceFileUtils.checkLoginAndNetwork(context)) {
			return;
		}
		this.shareUser = shareUser2;
		String[] users = new String[] { shareUser2.getText() };
		Bundle args = new Bundle();
		args.putSerializable("path", detail.getLocalPath());
		args.putSerializable("usernames", users);
		if (showProgress) {
			view.showProgress();
		} else {
			showProgress = true;
		}
		this.file = detail;
		// One task object is kept, and later calls reload it with new arguments instead of
		// creating another.
		if (task == null) {
			task = new ShareCancelTask(args, (TransferCallback) context);
		} else {
			task.loadArguments(args);
		}
		view.getAppContext().addTask(task);
	}

	public final void onCancelResult(boolean res) {
		if (res) {
			view.removeItem(shareUser);
			view.showEmptyState();
			DeviceFileUtils.showToast(context, "取消（" + shareUser.getText()
					+ "）共享成功");
		} else {
			DeviceFileUtils.showToast(context, "取消（" + shareUser.getText()
					+ "）共享失败");
		}
		view.refresh();

	}

	private ShareCancelTask task;
}
