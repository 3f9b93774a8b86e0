/*
 * Expandable list view whose measured height is capped at maxHeight, replacing the height spec
 * that its parent passes in.
 */
package com.ixlavik.intelligenceportal.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

public class VoiceInnerListView extends ExpandableListView {

	public VoiceInnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Holds 0 until applyDefaultHeight sets it to 2000, which is the only value this class
	 * assigns.
	 */
	private int maxHeight;

	ScrollView parentScrollView;

	public final void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	public final void applyDefaultHeight() {
		this.maxHeight = 2000;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandParam = heightMeasureSpec;

		// maxHeight is never negative here, so the parent's spec is always replaced by AT_MOST
		// maxHeight. For example, 2000 lets the list take up to 2000 pixels.
		if (maxHeight >= 0) {
			expandParam = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, expandParam);
	}

}
