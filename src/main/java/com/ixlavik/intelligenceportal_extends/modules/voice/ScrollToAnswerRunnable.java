/*
 * When run, scrolls the activity's mScrollView, reached through AnswerViewHandler, to its bottom
 * edge so the newest answer is in view.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Scrolls the scroll view to the bottom.
 */
class ScrollToAnswerRunnable implements Runnable
{
	final AnswerViewHandler parent;

	ScrollToAnswerRunnable(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		parent.activity.mScrollView.fullScroll(View.FOCUS_DOWN);
	}
}
