/*
 * Lists the user's own shares. loadShares queues a ShareListFilesTask whose callback is the
 * context, and the result comes back through onLoadResult. On success the activity's share adapter
 * is cleared, and the entries are handed to a ShareRefreshTask together with a MyShareHandler. On
 * failure the list stops refreshing, and the empty view shows if the adapter holds nothing. The
 * context must be a MyShareActivity that also implements TransferCallback.
 */
package com.galnovik.android.simiyun.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.e.api.ShareEntry;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.MyShareActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task.share.ShareRefreshTask;
import com.galnovik.android.simiyun.task2.share.ShareListFilesTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView;

import java.util.List;

/**
 * 我的共享列表
 */
@SuppressLint("HandlerLeak")
public final class MyShareListFragment extends ListPage {

	/**
	 * @param context
	 */
	public MyShareListFragment(Context context) {
		super();
		this.context = context;
	}

	/**
	 * loadShares
	 */
	public final void loadShares() {
		// When showLoading is false, the progress bar is left alone for this one call and the flag
		// is reset to true, so the next load shows it again.
		if (showLoading) {
			getActivity().findViewById(R.id.progressbar).setVisibility(
					View.VISIBLE);
			((MyShareActivity) context).getEmptyView().setVisibility(View.GONE);
		} else {
			showLoading = true;
		}

		Bundle args = new Bundle();

		// The same task object is reused, and only its arguments are reloaded, here with an empty
		// Bundle.
		if (loadTask == null) {
			loadTask = new ShareListFilesTask(args, (TransferCallback) context);
		} else {
			loadTask.loadArguments(args);
		}

		AppState.application.addTask(loadTask);
	}

	private ShareListFilesTask loadTask;

	public boolean showLoading = true;

	Handler handler;

	/**
	 * @param context2
	 */
	public final void setContext2(Context context2) {
		context = context2;

	}

	/**
	 * 
	 * @param result
	 * @param object
	 */
	/** Ends the pull-to-refresh of the list once a load is over. */
	final void onLoadFinished() {
		((PullToRefreshListView) getActivity().findViewById(R.id.lv)).onRefreshComplete();
	}

	public final void onLoadResult(boolean result, Object object) {
		// The handler is created on the first result and then reused for every refresh task.
		if (handler == null) {
			handler = new MyShareHandler(this);
		}
		if (result) {

			ShareEntry queryResult = (ShareEntry) object;
			if (object == null) {
				((PullToRefreshListView) getActivity().findViewById(R.id.lv))
						.onRefreshComplete();
			} else {
				List<ShareEntry> resultList = queryResult.contents;

				((MyShareActivity) context).getShareAdapter().clear();

			
				ShareRefreshTask refreshTask = new ShareRefreshTask(
						(MyShareActivity) context, handler);

				// executeOnExecutor exists only from API level 11, so older devices fall back to
				// execute().
				if (AppState.sdkVersion >= 11) {
					refreshTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, resultList);
				} else {
					refreshTask.execute(resultList);
				}
			}
		} else {
			onLoadFinished();
			getActivity().findViewById(R.id.progressbar).setVisibility(View.GONE);
			if (((MyShareActivity) context).getShareAdapter().isEmpty()) {
				((MyShareActivity) context).getEmptyView().setVisibility(View.VISIBLE);
			}

		}
	}
}
