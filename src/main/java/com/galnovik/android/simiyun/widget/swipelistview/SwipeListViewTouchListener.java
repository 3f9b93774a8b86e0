/*
 * Follows one touch at a time on a SwipeListView: a down finds the row under the finger, moves
 * past the touch slop translate that row, and an up or cancel animates it to its open offset (60%
 * of its width, left or right) or back to 0. Per-position open flags and sides live in two
 * parallel lists, grown to the adapter count on each down and pruned after folds. The static
 * helpers reset touch state or restore folded rows from outside the instance.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Slides the touched row of a SwipeListView sideways: a swipe past a third of the row's width
 * opens it (reported through onItemOpened), a smaller one lets it snap back, and a tap on an
 * open row closes it.
 */
public final class SwipeListViewTouchListener implements View.OnTouchListener {
	final SwipeListView swipeListView;
	int pendingAnimations;
	boolean touchActive;
	boolean scrolling;
	/**
	 * Indexed by list position alongside rightStates; ensureStates only adds entries, so both can
	 * be longer than the adapter after it shrinks.
	 */
	final List<Boolean> openStates = new ArrayList<Boolean>();
	final List<Boolean> rightStates = new ArrayList<Boolean>();
	private final List<SwipePositionedView> pendingDismisses = new ArrayList<SwipePositionedView>();
	/**
	 * Pixels the finger must move sideways before a touch counts as a swipe.
	 */
	private final int slop;
	private boolean swipeEnabled = true;
	private long animationTime = 300;
	private boolean swiping;
	private float downX;
	private int downPosition = -1;
	private View downView;

	SwipeListViewTouchListener(SwipeListView swipeListView) {
		this.swipeListView = swipeListView;
		this.slop = ViewConfiguration.get(swipeListView.getContext()).getScaledTouchSlop();
	}

	SwipeScrollListener makeScrollListener() {
		return new SwipeScrollListener(this);
	}

	void setSwipeEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
	}

	void setAnimationTime(long time) {
		// Zero or negative falls back to 300 ms.
		this.animationTime = time > 0 ? time : 300;
	}

	private void ensureStates() {
		int count = swipeListView.getAdapter() == null ? 0 : swipeListView.getAdapter().getCount();
		while (openStates.size() < count) {
			openStates.add(Boolean.FALSE);
			rightStates.add(Boolean.FALSE);
		}
	}

	private boolean isOpen(int position) {
		// Bounds-checked, so a position outside the stored states reads as closed.
		return position >= 0 && position < openStates.size() && openStates.get(position);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			if (!swipeEnabled || scrolling) {
				return false;
			}
			ensureStates();
			Rect rect = new Rect();
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			int[] listXY = new int[2];
			swipeListView.getLocationOnScreen(listXY);
			// getHitRect gives child rectangles in list coordinates, so the raw screen point is
			// shifted by the list's screen origin first.
			x -= listXY[0];
			y -= listXY[1];
			downView = null;
			for (int i = 0; i < swipeListView.getChildCount(); i++) {
				View child = swipeListView.getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					downView = child;
					downPosition = swipeListView.getPositionForView(child);
					break;
				}
			}
			downX = event.getRawX();
			touchActive = downView != null;
			swiping = false;
			// Returns false so the list still handles the down for scrolling and clicks.
			return false;
		}
		case MotionEvent.ACTION_MOVE: {
			if (!touchActive || downView == null) {
				return false;
			}
			float dx = event.getRawX() - downX;
			if (!swiping && Math.abs(dx) > slop) {
				swiping = true;
				// Once swiping, parents are asked not to intercept the rest of the gesture.
				swipeListView.requestDisallowInterceptTouchEvent(true);
			}
			if (swiping) {
				// An open row moves from its open offset: width 500 opened left gives base -300,
				// and a drag of +100 puts it at -200.
				float base = isOpen(downPosition) ? openOffset(downPosition) : 0;
				ViewHelper.setTranslationX(downView, base + dx);
				return true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (!touchActive || downView == null) {
				return false;
			}
			float dx = event.getRawX() - downX;
			// Integer third of the width: 500 gives 166, so a 200 px swipe toggles and a 100 px
			// one snaps back.
			boolean toggle = swiping && Math.abs(dx) > downView.getWidth() / 3;
			// A tap without a swipe on an open row toggles it, which closes it.
			if (!swiping && isOpen(downPosition)) {
				toggle = true;
			}
			animateRow(downView, downPosition, toggle, dx > 0);
			boolean consumed = swiping;
			swiping = false;
			touchActive = false;
			downView = null;
			// True only after a swipe, so a plain tap still reaches the list as a click.
			return consumed;
		}
		default:
			return false;
		}
	}

	private float openOffset(int position) {
		View row = swipeListView.getChildAt(position - swipeListView.getFirstVisiblePosition());
		// A row off screen falls back to the list's width.
		int width = row == null ? swipeListView.getWidth() : row.getWidth();
		return (rightStates.get(position) ? 1 : -1) * width * 0.6f;
	}

	private void animateRow(View row, int position, boolean toggle, boolean toRight) {
		boolean open = isOpen(position);
		boolean willOpen = toggle ? !open : open;
		float target = 0;
		if (willOpen) {
			// An open row keeps its stored side; a closed row opens toward the swipe, so dx -200
			// on width 500 targets -300.
			boolean right = open ? rightStates.get(position) : toRight;
			target = (right ? 1 : -1) * row.getWidth() * 0.6f;
		}
		ViewPropertyAnimator.animate(row).translationX(target).setDuration(animationTime)
				.setListener(new SwipeToggleAnimListener(this, toggle, position, toRight));
	}

	/** Slides every open row back. */
	void closeOpenedItems() {
		ensureStates();
		for (int position = 0; position < openStates.size(); position++) {
			if (openStates.get(position)) {
				View row = swipeListView.getChildAt(position - swipeListView.getFirstVisiblePosition());
				// State is cleared even when the row is off screen; only rows on screen are
				// animated back.
				openStates.set(position, Boolean.FALSE);
				if (row != null) {
					ViewPropertyAnimator.animate(row).translationX(0).setDuration(animationTime)
							.setListener(new SwipeCloseAnimListener(this));
				}
				swipeListView.onItemClosed(position);
			}
		}
	}

	/** Folds a row away; once every pending fold has ended the rows are restored (access$1600). */
	void dismissItem(View row, int position) {
		ViewGroup.LayoutParams params = row.getLayoutParams();
		// Height animates from its current value down to 1 through the update listener on the
		// row's layout params.
		ValueAnimator animator = ValueAnimator.ofInt(row.getHeight(), 1).setDuration(animationTime);
		animator.addUpdateListener(new LayoutHeightUpdateListener(this, params, row));
		animator.addListener(new PendingCloseListener(this, position));
		pendingDismisses.add(new SwipePositionedView(this, position, row));
		// Counted before the animation starts.
		pendingAnimations++;
		animator.start();
	}

	/** An open or close animation has ended: the next touch starts afresh. */
	static void access$1500(SwipeListViewTouchListener owner) {
		owner.swiping = false;
		// downPosition -1 makes isOpen false until the next down sets it again.
		owner.downPosition = -1;
	}

	/** Every fold has ended: the folded rows get their height back and their states are dropped. */
	static void access$1600(SwipeListViewTouchListener owner, int position) {
		// Sorted by SwipePositionedView's own order before the states are removed by position.
		Collections.sort(owner.pendingDismisses);
		for (SwipePositionedView dismissed : owner.pendingDismisses) {
			ViewHelper.setTranslationX(dismissed.view, 0);
			ViewGroup.LayoutParams params = dismissed.view.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dismissed.view.setLayoutParams(params);
			// Skips positions past the end of the stored states.
			if (dismissed.position < owner.openStates.size()) {
				owner.openStates.remove(dismissed.position);
				owner.rightStates.remove(dismissed.position);
			}
		}
		owner.pendingDismisses.clear();
	}

	/** The list stopped scrolling: a touch that began before the scroll is dropped. */
	static void access$1100(SwipeListViewTouchListener owner) {
		owner.touchActive = false;
		// Clearing downView makes the following move and up return false.
		owner.downView = null;
	}
}
