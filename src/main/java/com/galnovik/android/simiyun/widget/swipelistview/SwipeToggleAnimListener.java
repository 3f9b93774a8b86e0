/*
 * When a toggle animation ends, resets the list's scrolling state. If a toggle was requested, it
 * flips the open flag at the stored position and reports the change. Opening also stores
 * rightChecked in rightStates, and closing reports onItemClosed. Every path ends by calling
 * access$1500 on the owner.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SwipeToggleAnimListener extends AnimatorListenerAdapter {
	final SwipeListViewTouchListener owner;
	private final boolean shouldToggle;
	private final int position;
	private final boolean rightChecked;

	SwipeToggleAnimListener(SwipeListViewTouchListener touchListener, boolean shouldToggle, int position, boolean rightChecked) {
		owner = touchListener;
		this.shouldToggle = shouldToggle;
		this.position = position;
		this.rightChecked = rightChecked;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		owner.swipeListView.resetScrolling();
		if (shouldToggle) {
			boolean opened;
			if (owner.openStates.get(position).booleanValue()) {
				opened = false;
			} else {
				opened = true;
			}
			// The flipped value is written before the callbacks run, so onItemOpened and
			// onItemClosed see the new state.
			owner.openStates.set(position, opened);
			if (opened) {
				owner.swipeListView.onItemOpened(position);
				owner.rightStates.set(position, rightChecked);
			} else {
				owner.rightStates.get(position).booleanValue();
				owner.swipeListView.onItemClosed(position);
			}
		}
		SwipeListViewTouchListener.access$1500(owner);
	}
}
