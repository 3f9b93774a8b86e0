/*
 * When a close animation ends, resets the list view's scrolling state and then calls access$1500
 * on the owning touch listener.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SwipeCloseAnimListener extends AnimatorListenerAdapter {
	final SwipeListViewTouchListener owner;

	SwipeCloseAnimListener(SwipeListViewTouchListener touchListener) {
		owner = touchListener;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		owner.swipeListView.resetScrolling();
		SwipeListViewTouchListener.access$1500(owner);
	}
}
