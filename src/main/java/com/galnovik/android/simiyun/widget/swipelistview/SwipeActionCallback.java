package com.galnovik.android.simiyun.widget.swipelistview;

/** Told when the user swipes a row of a SwipeListView open. */
public abstract class SwipeActionCallback {
	/**
	 * The position counts header rows, as getPositionForView does.
	 */
	public abstract void onItemSwipe(int position);
}
