/*
 * Shares a folder path with a list of users. startShare stores the names, puts the path, the names
 * and the stored folder into a Bundle, and queues a ShareCreateTask. onShareResult reports the
 * outcome. Only the first user name is added to the view on success. The context must implement
 * TaskView and TransferCallback.
 */
package com.galnovik.android.simiyun.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.e.api.ShareResult;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.server.Label;
import com.galnovik.android.simiyun.task2.share.ShareCreateTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.presenter.TaskView;

/**
 * 
 * @Description:共享关联人presenter
 */
@SuppressLint("HandlerLeak")
public final class ShareToUsersPresenter {

	/**
	 * 共享的文件夹
	 */
	TransferTask folder;

	/**
	 * context对象
	 */
	Context context;
	TaskView view;
	/**
	 * 共享的用户名
	 */
	String[] usernames;

	/**
	 * 是否显示进度条
	 */
	public boolean showProgress = true;

	/**
	 * 
	 * @param context
	 */
	public ShareToUsersPresenter(Context context) {
		this.context = context;
		view = (TaskView) context;
	}

	/**
	 * 开始共享
	 * 
	 * @param folder
	 * @param usernames
	 */
	public final void startShare(String folder, String[] usernames) {
		// The names are kept for onShareResult, which reads element 0, so the array must not be
		// empty.
		this.usernames = usernames;
		Bundle args = new Bundle();
		args.putString("path", folder);
		args.putStringArray("usernames", usernames);

		TransferTask detail = this.folder;
		if (showProgress) {
			view.showProgress();
		} else {
			showProgress = true;
		}
		this.folder = detail;
		args.putSerializable("detail", detail);

		if (task == null) {
			task = new ShareCreateTask(args, (TransferCallback) context);
		} else {
			task.loadArguments(args);
		}
		view.getAppContext().addTask(task);

	}

	/**
	 * 执行对象
	 */
	private ShareCreateTask task;

	public final void onShareResult(boolean res, Object resultObj) {
		if (res) {

			ShareResult result = (ShareResult) resultObj;
			// If the first content entry has success set to false, it is reported as an unknown
			// user and nothing is added. An empty or null contents list counts as success.
			if (result.contents != null && result.contents.size() > 0 && !result.contents.get(0).success) {
				DeviceFileUtils.showToast(context, "不存在此用户");
			} else {
				Label label = new Label();
				label.setText(usernames[0]);
				Integer.valueOf(0);
				view.addItem(label);
				DeviceFileUtils.showToast(context, "共享成功");
			}
			view.showEmptyState();
			view.refresh();

		} else {

			ShareResult result = (ShareResult) resultObj;
			// Failure code 508 gets its own message about the limit on started shares, and any
			// other code gets the generic failure toast. resultObj must be a non-null ShareResult
			// here too.
			if (result.code == 508L) {
				DeviceFileUtils.showToast(context, "您不能发起超过5个共享文件夹");
			} else {
				DeviceFileUtils.showToast(context, "共享失败");
			}
			view.showEmptyState();
		}
		view.refresh();

	}

}
