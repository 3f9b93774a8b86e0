package com.galnovik.android.simiyun.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list whose rows slide sideways to show their actions; a row swiped open is reported to the
 * SwipeActionCallback.
 */
public class SwipeListView extends ListView {
	private final SwipeListViewTouchListener touchListener;
	/** Swipe mode 0 lets no row slide. */
	public static final int SWIPE_MODE_NONE = 0;
	private SwipeActionCallback callback;
	/**
	 * Any mode other than SWIPE_MODE_NONE keeps swiping on; 3 is the starting mode.
	 */
	private int swipeMode = 3;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchListener = new SwipeListViewTouchListener(this);
		setOnTouchListener(touchListener);
		// The touch listener's scroll listener stops swipes from starting while the list scrolls.
		setOnScrollListener(touchListener.makeScrollListener());
	}

	/** Sets the callback told of swiped rows. */
	public final void setSwipeListViewListener(SwipeActionCallback callback) {
		this.callback = callback;
	}

	/** Closes the rows that are open. */
	public final void closeOpenedItems() {
		touchListener.closeOpenedItems();
	}

	/** Sets how long a row takes to slide, in milliseconds. */
	public final void setAnimationTime(long animationTime) {
		touchListener.setAnimationTime(animationTime);
	}

	/** Turns swiping on or off (off while the list is in edit mode). */
	public final void setSwipeEnabled(boolean enabled) {
		touchListener.setSwipeEnabled(enabled);
	}

	/** The scroll listener that closes open rows while the list scrolls. */
	public final AbsListView.OnScrollListener getScrollListener() {
		// Each call makes a new listener around the same touch listener; it acts only once set on
		// the list.
		return touchListener.makeScrollListener();
	}

	/** Sets which rows may slide; SWIPE_MODE_NONE turns swiping off. */
	public final void setSwipeMode(int mode) {
		swipeMode = mode;
		// Shares its flag with setSwipeEnabled, so the later of the two calls wins.
		touchListener.setSwipeEnabled(mode != SWIPE_MODE_NONE);
	}

	public final int getSwipeMode() {
		return swipeMode;
	}

	public final void resetScrolling() {
		// Later moves and releases are ignored until the next press.
		touchListener.touchActive = false;
	}

	public final void onItemOpened(int position) {
		// The callback is optional; with none set, an opened row is not reported.
		if (callback != null) {
			callback.onItemSwipe(position);
		}
	}

	public final void onItemClosed(int position) {
	}

	public final void onFirstListItem() {
	}

	public final void onLastListItem() {
	}
}
