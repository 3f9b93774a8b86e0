/*
 * A TextView that always reports itself as focused and ignores focus changes, so marquee text
 * keeps scrolling even while another view holds focus.
 */
package com.ixlavik.intelligenceportal.utils.marqueetext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		// TextView runs its marquee only while the view counts as focused or selected, so
		// returning true keeps it running.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// 忽略焦点变化，保持跑马灯一直滚动
	}
}
