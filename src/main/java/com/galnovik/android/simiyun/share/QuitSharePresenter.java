/*
 * Disbands or leaves a share of a folder. startQuit checks login and network, optionally shows
 * progress, and queues a ShareDissolveTask carrying the folder's local path. onQuitResult reports
 * the outcome. The same task type runs in both cases, and isDisband only picks the toast text. The
 * context must implement TaskView and TransferCallback and, because success finishes it, must also
 * be an Activity.
 */
package com.galnovik.android.simiyun.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task2.share.ShareDissolveTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.presenter.TaskView;

/**
 * 
 * @Description:解散或退出共享Presenter
 */
@SuppressLint("HandlerLeak")
public final class QuitSharePresenter {

	Context context;

	TransferTask folder;
	TaskView view;

	public boolean showProgress = true;
	/**
	 * true 时为解散共享，false 时为退出共享
	 */
	public boolean isDisband = true;

	/**
	 * 
	 * @param context
	 */
	public QuitSharePresenter(Context context) {
		this.context = context;
		view = (TaskView) context;
	}

	/**
	 * startQuit
	 * 
	 * @param detail
	 */
	public final void startQuit(TransferTask detail) {
		if (DeviceFileUtils.checkLoginAndNetwork(context)) {
			return;
		}
		Bundle args = new Bundle();
		// A false showProgress suppresses the progress display for this call only and is then
		// reset to true.
		if (showProgress) {
			view.showProgress();
		} else {
			showProgress = true;
		}

		this.folder = detail;
		args.putSerializable("path", detail.getLocalPath());
		if (task == null) {
			task = new ShareDissolveTask(args, (TransferCallback) context);
		} else {
			task.loadArguments(args);
		}
		view.getAppContext().addTask(task);
	}

	public final void onQuitResult(boolean res) {

		if (res) {
			// On success the toast text depends on isDisband, then the hosting activity is
			// finished before the view is refreshed.
			if (isDisband) {
				DeviceFileUtils.showToast(context, "成功解散该共享");
			} else {

				DeviceFileUtils.showToast(context, "退出共享成功");
			}
			((Activity) context).finish();
		} else {
			if (isDisband) {
				DeviceFileUtils.showToast(context, "解散该共享失败");
			} else {
				DeviceFileUtils.showToast(context, "退出共享失败");
			}
		}
		view.refresh();

	}

	/**
	 * 执行对象
	 */
	private ShareDissolveTask task;
}
