/*
 * Pairs a list position with its row view so rows can be sorted with the highest position first.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import android.view.View;

final class SwipePositionedView implements Comparable {
	final SwipeListViewTouchListener owner;
	public int position;
	public View view;

	// Sorts by descending position.
	@Override
	public final int compareTo(Object other) {
		// Comparing the entry at 3 with the entry at 7 returns 7 - 3 = 4, so position 7 sorts
		// ahead of 3.
		return ((SwipePositionedView) other).position - position;
	}

	public SwipePositionedView(SwipeListViewTouchListener touchListener, int position, View view) {
		owner = touchListener;
		this.position = position;
		this.view = view;
	}
}
