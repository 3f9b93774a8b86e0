/*
 * Re-enables swiping on the scroll listener's owner when run; the scroll listener posts it 500 ms
 * after scrolling goes idle.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

final class DelayedReenableRunnable implements Runnable {
	final SwipeScrollListener listener;

	DelayedReenableRunnable(SwipeScrollListener scrollListener) {
		listener = scrollListener;
	}

	@Override
	public final void run() {
		listener.owner.setSwipeEnabled(true);
	}
}
