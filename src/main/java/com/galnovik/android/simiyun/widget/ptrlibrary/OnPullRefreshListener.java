package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.view.View;

/** Pull-down listener of the swipe and share lists. */
public interface OnPullRefreshListener<T extends View> {
	/**
	 * Called after OnRefreshListener when a refresh starts from the top.
	 */
	void onRefresh(PullToRefreshBase<T> refreshView);
}
