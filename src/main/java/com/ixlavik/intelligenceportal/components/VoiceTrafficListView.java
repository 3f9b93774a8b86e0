/*
 * List view that caps its measured height at maxHeight and coordinates scrolling with an enclosing
 * ScrollView. While a touch is down on the list, it asks parentScrollView not to intercept, so the
 * list scrolls. It hands control back when the touch ends or is cancelled. parentScrollView must
 * be set before any touch reaches the list.
 */
package com.ixlavik.intelligenceportal.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class VoiceTrafficListView extends ListView {

	public VoiceTrafficListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	private int maxHeight;

	ScrollView parentScrollView;

	public final void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandParam = heightMeasureSpec;

		// A negative maxHeight keeps the parent's spec, and zero or more caps the height. For
		// example, setMaxHeight(600) measures at most 600 pixels. The field starts at 0.
		if (maxHeight >= 0) {
			expandParam = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, expandParam);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setParentDisallowIntercept(false);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setParentDisallowIntercept(true);
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * isScrollAble false means disallow, so the parent cannot take the gesture; true lets it
	 * intercept again.
	 */
	private void setParentDisallowIntercept(boolean isScrollAble) {
		boolean disallowIntercept = !isScrollAble;
		parentScrollView.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

}
