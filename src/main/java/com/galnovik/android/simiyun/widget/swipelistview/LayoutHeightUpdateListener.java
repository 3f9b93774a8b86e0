/*
 * Sets a view's layout height to each integer the animator produces and reapplies the params, so
 * the row's height changes frame by frame with the animation.
 */
package com.galnovik.android.simiyun.widget.swipelistview;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class LayoutHeightUpdateListener implements AnimatorUpdateListener {
	final SwipeListViewTouchListener owner;
	private final ViewGroup.LayoutParams layoutParams;
	private final View view;

	LayoutHeightUpdateListener(SwipeListViewTouchListener touchListener, ViewGroup.LayoutParams layoutParams, View view) {
		owner = touchListener;
		this.layoutParams = layoutParams;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values (an int animator); any other value type makes
		// this cast throw ClassCastException.
		layoutParams.height = ((Integer) animation.getAnimatedValue()).intValue();
		// Setting the params again requests a new layout; changing the height field alone does
		// not.
		view.setLayoutParams(layoutParams);
	}
}
