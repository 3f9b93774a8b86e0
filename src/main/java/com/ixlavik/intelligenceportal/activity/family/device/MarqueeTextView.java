/*
 * A TextView that reports itself as focused at all times. Marquee scrolling normally runs only on
 * a focused view, so overriding isFocused keeps the text scrolling even when another view has
 * focus.
 */
package com.ixlavik.intelligenceportal.activity.family.device;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @ClassName: MarqueeTextView
 * @Description: 文字滚动
 * 
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
