/*
 * Supplies a SwipeListView with the framework list id to the pull-to-refresh wrapper, passing it
 * the same XML attributes the wrapper gets. The wrapper then replaces the swipe list's own scroll
 * listener with itself.
 */
package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

/** Pull-to-refresh around the swipe list (file lists, search, backups). */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeListView> {
	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeListView list = new SwipeListView(context, attrs);
		list.setId(android.R.id.list);
		return list;
	}
}
