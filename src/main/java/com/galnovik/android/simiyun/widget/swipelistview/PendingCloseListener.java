/*
 * Several animations can share one owner counter. Each one that ends lowers pendingAnimations, and
 * only the end that brings it to zero calls access$1600 with the stored position.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PendingCloseListener extends AnimatorListenerAdapter {
	final SwipeListViewTouchListener owner;
	private final int position;

	PendingCloseListener(SwipeListViewTouchListener touchListener, int position) {
		owner = touchListener;
		this.position = position;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// If three animations were counted, the first two ends leave 2 and then 1, and the third
		// reaches 0.
		owner.pendingAnimations = (owner.pendingAnimations - 1);
		if (owner.pendingAnimations == 0)
			SwipeListViewTouchListener.access$1600(owner, position);
	}
}
