/*
 * Runs when a swipe-open animation ends. If the animate flag was set, it closes any opened items
 * and then dismisses the stored view at its position. In every case it finishes by calling
 * access$1500 on the owner.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SwipeOpenAnimListener extends AnimatorListenerAdapter {
	final SwipeListViewTouchListener owner;
	private final boolean animate;
	private final View view;
	private final int position;

	SwipeOpenAnimListener(SwipeListViewTouchListener touchListener, boolean animate, View view, int position) {
		owner = touchListener;
		this.animate = animate;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (animate) {
			owner.closeOpenedItems();
			owner.dismissItem(view, position);
		}
		SwipeListViewTouchListener.access$1500(owner);
	}
}
