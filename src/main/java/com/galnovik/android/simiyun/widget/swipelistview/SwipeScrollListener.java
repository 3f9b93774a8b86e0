/*
 * Turns swiping off while the user drags the list and back on after scrolling settles. It also
 * tells the list view when the first or last item comes into view. The atTop and atBottom flags
 * latch each edge, so each callback fires once per arrival until the flag is cleared.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import android.os.Handler;
import android.widget.AbsListView;

final class SwipeScrollListener implements AbsListView.OnScrollListener {
	final SwipeListViewTouchListener owner;
	private boolean atTop;
	private boolean atBottom;

	SwipeScrollListener(SwipeListViewTouchListener touchListener) {
		owner = touchListener;
		atTop = false;
		atBottom = false;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean enabled;
		// In AbsListView, state 1 is SCROLL_STATE_TOUCH_SCROLL, 2 is SCROLL_STATE_FLING and 0 is
		// SCROLL_STATE_IDLE.
		if (scrollState != 1) {
			enabled = true;
		} else {
			enabled = false;
		}
		owner.setSwipeEnabled(enabled);
		// If a touch is active when a drag starts, any open rows are closed.
		if ((owner.touchActive) && (scrollState == 1)) {
			owner.closeOpenedItems();
		}
		if (scrollState == 1) {
			owner.scrolling = true;
			owner.setSwipeEnabled(false);
		}
		// Only the idle state gets here; a fling leaves the scrolling flag as the drag set it.
		if ((scrollState != 2) && (scrollState != 1)) {
			owner.scrolling = false;
			SwipeListViewTouchListener.access$1100(owner);
			owner.swipeListView.resetScrolling();
			// Swiping was already enabled above; this runnable enables it again 500 ms later on
			// the calling thread's looper.
			new Handler().postDelayed(new DelayedReenableRunnable(this), 500L);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// atTop clears only when the first visible item is exactly 1.
		if (atTop) {
			if (firstVisibleItem == 1) {
				atTop = false;
			}
		} else if (firstVisibleItem == 0) {
			atTop = true;
			owner.swipeListView.onFirstListItem();
		}
		if (atBottom) {
			// The bottom latch clears only when the visible range ends exactly one short of the
			// total. With 20 items, first 12 plus 7 visible gives 19.
			if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
				atBottom = false;
			}
		} else if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			atBottom = true;
			owner.swipeListView.onLastListItem();
		}
	}
}
