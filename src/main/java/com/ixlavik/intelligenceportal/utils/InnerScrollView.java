/*
 * A ScrollView that caps its own measured height. When parentScrollView is set, it stops that
 * outer scroller from taking over a gesture until the finger lifts or the gesture is cancelled.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {

	/**
	 * 默认最大高度为200
	 */
	private int maxHeight = 200;
	/**
	 * This class has no setter for it; while it is null, requestParentIntercept does nothing.
	 */
	ScrollView parentScrollView;

	public InnerScrollView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * 
	 * @param height 最大高度
	 */
	public final void setMaxHeight(int height) {
		this.maxHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = heightMeasureSpec;

		// A negative maxHeight turns the cap off. AT_MOST lets content shorter than the cap
		// measure smaller; with the default of 200, the view is at most 200 px tall.
		if (this.maxHeight >= 0) {
			height = MeasureSpec.makeMeasureSpec(this.maxHeight,
					MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, height);
	}

	/**
	 * 拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {

		int action = e.getAction();
		switch (action) {
		// On down, the parent is told not to intercept. On up or cancel, interception is allowed
		// again. The event then goes to the normal ScrollView handling.
		case MotionEvent.ACTION_DOWN:
			requestParentIntercept(false);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			requestParentIntercept(true);
			break;
		}

		return super.onInterceptTouchEvent(e);
	}

	private void requestParentIntercept(boolean isIntercept) {

		if (this.parentScrollView != null) {
			parentScrollView.requestDisallowInterceptTouchEvent(!isIntercept);
		}
	}
}
