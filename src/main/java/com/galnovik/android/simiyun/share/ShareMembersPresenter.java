/*
 * Loads the members of a shared folder. startLoad puts the folder's local path into the caller's
 * Bundle and queues a ShareListUsersTask, and onLoadResult turns each returned entry's uid into a
 * Label and passes it to the view. Unlike the cancel and quit presenters, it does no login or
 * network check first. The context must implement TaskView and TransferCallback.
 */
package com.galnovik.android.simiyun.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.e.api.ShareEntry;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.server.Label;
import com.galnovik.android.simiyun.task2.share.ShareListUsersTask;
import com.galnovik.android.simiyun.view.presenter.TaskView;

import java.util.List;

/**
 * 
 * @Description:查询共享成员presenter
 */
@SuppressLint("HandlerLeak")
public final class ShareMembersPresenter {
	Context context;
	TransferTask folder;

	TaskView view;

	public boolean showProgress = true;

	/**
	 * 
	 * @param context
	 */
	public ShareMembersPresenter(Context context) {
		this.context = context;
		view = (TaskView) context;
	}

	/**
	 * 开始加载
	 * 
	 * @param detail
	 * @param args
	 */
	public final void startLoad(TransferTask detail, Bundle args) {
		if (showProgress) {
			view.showProgress();
		} else {
			showProgress = true;
		}
		this.folder = detail;
		// The caller's Bundle is changed in place, so any "path" it already held is overwritten.
		args.putSerializable("path", detail.getLocalPath());

		if (task == null) {
			task = new ShareListUsersTask(args, (TransferCallback) context);
		} else {
			task.loadArguments(args);
		}

		view.getAppContext().addTask(task);

	}

	/**
	 * 执行对象
	 */
	private ShareListUsersTask task;

	/**
	 * @param result
	 * @param object
	 */
	public final void onLoadResult(boolean result, Object object) {
		if (result) {
			ShareEntry queryResult = (ShareEntry) object;
			List<ShareEntry> resultList = queryResult.contents;

			view.showError();
			view.hideProgress();
			// One Label per entry is sent to updateItem, so an empty contents list adds nothing.
			// On a failed result only refresh runs.
			for (ShareEntry user : resultList) {
				Label label = new Label();
				label.setText(user.uid);
				view.updateItem(label);
			}
		}
		view.refresh();
	}

}
