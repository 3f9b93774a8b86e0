package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.view.View;

/** Called when the list is pulled up from its end. */
public interface OnPullUpRefreshListener<T extends View> {
	/**
	 * Called only in PULL_FROM_END or BOTH mode, never from setRefreshing.
	 */
	void onPullUpRefresh(PullToRefreshBase<T> refreshView);
}
