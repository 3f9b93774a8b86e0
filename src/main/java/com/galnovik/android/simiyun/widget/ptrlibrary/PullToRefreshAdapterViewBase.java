/*
 * Adapts a ListView to PullToRefreshBase: the two readiness checks read the list's scroll
 * position, and this object registers as the list's only scroll listener, forwarding every event
 * to the listener given to setOnScrollListener. Scroll events also keep a flag of whether the end
 * is near, which is reported to the last-item listener when the list comes to rest.
 */
package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Pull-to-refresh around a ListView: passes the list calls on and reports the last visible row. */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {
	private OnLastItemVisibleListener lastItemListener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean lastItemVisible;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Replaces any scroll listener the list set for itself; a SwipeListView's own listener
		// hears events only if passed back in through setOnScrollListener.
		getRefreshableView().setOnScrollListener(this);
		// The list's first row is the pull header, as callers expect: they take one off each click position.
		getRefreshableView().addHeaderView(new View(context), null, false);
	}

	public final void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected boolean isReadyForPullStart() {
		T list = getRefreshableView();
		View first = list.getChildAt(0);
		// With an adapter set, getCount includes the header row, so the empty case is a list with
		// no adapter; otherwise row 0 must be on screen with its top not above the top padding.
		return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T list = getRefreshableView();
		// Ready when the last position, header counted, is on screen, or when there are no rows.
		return list.getCount() == 0 || list.getLastVisiblePosition() >= list.getCount() - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling stops, and again each time it stops with the flag set.
		if (scrollState == SCROLL_STATE_IDLE && lastItemListener != null && lastItemVisible) {
			lastItemListener.onLastItemVisible();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 rows, first 10, 9 visible gives 19 >= 19, true, though position 19 is still
		// just below view.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
