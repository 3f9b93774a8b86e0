package com.galnovik.android.simiyun.widget.swipelistview;

import com.b.a.a_2;
import com.b.a.c;

/**
 * Animation-end callback for a swipe close: clears the list's scrolling state, then hands control
 * back to the touch listener.
 */
final class SwipeCloseAnimListener extends c {
	final SwipeListViewTouchListener owner;

	SwipeCloseAnimListener(SwipeListViewTouchListener touchListener) {
		owner = touchListener;
	}

	@Override
	public final void a(a_2 animator) {
		owner.swipeListView.resetScrolling();
		SwipeListViewTouchListener.access$1500(owner);
	}
}
