package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.view.View;

/** Called when the list is pulled down far enough to refresh. */
public interface OnRefreshListener<T extends View> {
	/**
	 * Also called by setRefreshing; never called for pulls from the end.
	 */
	void onRefresh(PullToRefreshBase<T> refreshView);
}
