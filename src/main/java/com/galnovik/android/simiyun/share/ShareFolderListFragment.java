/*
 * Loads the contents of one cloud folder for choosing what to share. loadFolder stores the folder
 * and queues a SingleFileListTask whose callback is the context, and onLoadResult receives the
 * response. On success the adapter is cleared, the entries go to a ShareListTask with a
 * FolderListHandler, and the select button's label is set from the stored folder. On failure only
 * the pull-to-refresh is ended. The context must implement TransferCallback.
 */
package com.galnovik.android.simiyun.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.share.ShareListTask;
import com.galnovik.android.simiyun.task2.SingleFileListTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView;

import java.util.List;

/**
 * 加载共享文件或文件夹列表
 */
@SuppressLint("HandlerLeak")
public final class ShareFolderListFragment extends ListPage {

	public ShareFolderListFragment(Context context, FileGridView fileView) {
		super();
		this.context = context;
		this.delegate = fileView;
	}

	/**
	 * @param folder
	 */
	public final void loadFolder(TransferTask folder) {
		Bundle args = new Bundle();

		// With showLoading false, the progress bar and the no-file view are left as they are for
		// this one call, and the flag is set back to true.
		if (showLoading) {
			getActivity().findViewById(R.id.progressbar).setVisibility(
					View.VISIBLE);
			getActivity().findViewById(R.id.no_file).setVisibility(View.GONE);
		} else {
			showLoading = true;
		}
		this.folder = folder;
		args.putSerializable("detail", folder);

		// The task is created once, and later loads pass the new arguments to it through
		// parseArguments.
		if (loadTask == null) {
			loadTask = new SingleFileListTask(args, (TransferCallback) context);
		} else {
			loadTask.parseArguments(args);
		}

		getAppContext().addTask(loadTask);
	}

	Handler handler;

	/**
	 *声明共享文件夹操作类
	 */
	private SingleFileListTask loadTask;
	/**
	 * 是否显示加载进度
	 */
	public boolean showLoading = true;
	/**
	 * 文件详情类（存储本地路径等信息）
	 */
	TransferTask folder;

	/**
	 * @param result
	 * @param object
	 */
	/** Ends the pull-to-refresh of the list once a load is over. */
	final void onLoadFinished() {
		((PullToRefreshListView) getActivity().findViewById(R.id.lv)).onRefreshComplete();
	}

	public final void onLoadResult(boolean result, Object object) {
		if (handler == null) {
			handler = new FolderListHandler(this);
		}
		if (result) {

			FileListResponse queryResult = (FileListResponse) object;
			if (object == null) {
				((PullToRefreshListView) getActivity().findViewById(R.id.lv))
						.onRefreshComplete();
			} else {
				List<FileListResponse> resultList = queryResult.contents;

				CloudFileAdapter mAdapter = (CloudFileAdapter) getAdapter();
				mAdapter.setNotifyOnChange(false);
				mAdapter.clear();
			
				ShareListTask refreshTask = new ShareListTask(context, handler);

				// executeOnExecutor needs API level 11, so older devices fall back to execute().
				if (AppState.sdkVersion >= 11) {
					refreshTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, resultList);
				} else {
					refreshTask.execute(resultList);
				}
				// Relies on the folder stored by loadFolder. A local path of "/" labels the button
				// as the root, which cannot be shared; any other path puts the folder's name into
				// the label.
				if (folder.getLocalPath().equalsIgnoreCase("/")) {
					((TextView) getActivity().findViewById(R.id.btnSelect))
							.setText("根目录（不能共享）");
				} else {
					((TextView) getActivity().findViewById(R.id.btnSelect))
							.setText("共享（" + folder.getFileName() + "）");
				}
			}
		} else {
			onLoadFinished();

		}
	}
}
