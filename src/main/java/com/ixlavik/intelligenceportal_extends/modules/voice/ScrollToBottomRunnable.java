/*
 * When run, calls fullScroll with FOCUS_DOWN on the activity's mScrollView, moving to the bottom
 * edge and focusing the last visible child.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Scrolls the scroll view to the bottom.
 */
class ScrollToBottomRunnable implements Runnable
{
	final AnswerViewHandler parent;

	ScrollToBottomRunnable(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		parent.activity.mScrollView.fullScroll(View.FOCUS_DOWN);
	}
}
