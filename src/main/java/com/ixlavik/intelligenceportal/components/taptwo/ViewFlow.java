/*
 * Shows one adapter view at a time and stretches it to fill this view. showCurrent clears the
 * children, builds the view at position from the adapter and tells the attached indicator which
 * page to mark. setSelection, an adapter data change, a swipe in onTouchEvent and the timer step
 * all go through showCurrent. The timer runs on the Handler of the thread that built the view. It
 * starts only after startFlow or startAutoFlowTimer and stops when the view is detached.
 */
package com.ixlavik.intelligenceportal.components.taptwo;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Horizontal flow of adapter views, one page on screen at a time: a swipe moves to the next or
 * previous page, and the auto-flow timer moves forward every few seconds. The page count set with
 * setCycleCount / setImageCount / setPageCount / setSideBuffer is what the indicator shows
 * (positions are taken modulo it, for adapters that repeat their items).
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Milliseconds between auto-flow steps, and also the delay before the first step.
	 */
	private static final long FLOW_INTERVAL = 3000;
	private Adapter adapter;
	private int position;
	private int viewsCount;
	private CircleFlowIndicator indicator;
	private float downX;
	private boolean flowing;
	private final Handler handler = new Handler();
	private final Runnable flowStep = new Runnable() {
		@Override
		public void run() {
			// Each step wraps to 0 after the last item; with 4 items, position 3 becomes 0. The
			// step then reposts itself, and it stops rescheduling once flowing is false or the
			// adapter is empty.
			if (flowing && adapter != null && adapter.getCount() > 0) {
				setSelection((position + 1) % adapter.getCount());
				handler.postDelayed(this, FLOW_INTERVAL);
			}
		}
	};
	/**
	 * Rebuilds the current page when the adapter reports a change. The position is kept, so if the
	 * data shrinks below it, no child is shown.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showCurrent();
		}
	};

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering the old adapter stops its later changes from rebuilding this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Each new adapter starts at its first item.
		position = 0;
		showCurrent();
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return position;
	}

	@Override
	public void setSelection(int position) {
		// There is no range check here; showCurrent leaves the view without a child for positions
		// outside the adapter.
		this.position = position;
		showCurrent();
	}

	/**
	 * All four count setters write the same field, so the last one called wins.
	 */
	public void setCycleCount(int count) {
		viewsCount = count;
	}

	public void setImageCount(int count) {
		viewsCount = count;
	}

	public void setPageCount(int count) {
		viewsCount = count;
	}

	public void setSideBuffer(int count) {
		viewsCount = count;
	}

	/** Pages the indicator shows: the count set on this view, else one while the adapter has any. */
	public int getViewsCount() {
		// For example, with no count set and 5 adapter items this returns 1; after setPageCount(3)
		// it returns 3, whatever the adapter holds.
		if (viewsCount > 0) {
			return viewsCount;
		}
		return adapter == null ? 0 : Math.min(adapter.getCount(), 1);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		// Links both ways, so the indicator can read getViewsCount when it draws.
		indicator.setViewFlow(this);
	}

	public void startFlow() {
		startAutoFlowTimer();
	}

	public void startAutoFlowTimer() {
		flowing = true;
		// Removing any pending step first stops repeated starts from running two chains of steps
		// at once.
		handler.removeCallbacks(flowStep);
		handler.postDelayed(flowStep, FLOW_INTERVAL);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		requestLayout();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the flag and the queued step stops the timer from changing a detached view.
		flowing = false;
		handler.removeCallbacks(flowStep);
		super.onDetachedFromWindow();
	}

	private void showCurrent() {
		// Only one child exists at a time. A fresh view is requested from the adapter each time,
		// with no convertView to reuse.
		removeAllViewsInLayout();
		if (adapter != null && position >= 0 && position < adapter.getCount()) {
			View child = adapter.getView(position, null, this);
			addViewInLayout(child, 0, generateDefaultLayoutParams(), true);
		}
		if (indicator != null) {
			int count = getViewsCount();
			// The position is reduced modulo the page count; position 7 with 3 pages marks page 1.
			indicator.onSwitched(count > 0 ? position % count : 0);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child gets this view's own measure specs, so each page takes the same size as the
		// flow.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false when there are no items lets the touch pass on to other views.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			// A swipe must cover more than a quarter of the width. On a 400-pixel-wide view,
			// dragging left past 100 pixels moves forward and dragging right past 100 moves back,
			// stopping at the first and last item with no wrap, unlike the timer. A shorter drag
			// counts as a click.
			if (dx < -getWidth() / 4f && position + 1 < adapter.getCount()) {
				setSelection(position + 1);
			} else if (dx > getWidth() / 4f && position > 0) {
				setSelection(position - 1);
			} else {
				performClick();
			}
			return true;
		default:
			// Consuming every other event keeps the gesture coming here until ACTION_UP.
			return true;
		}
	}
}
