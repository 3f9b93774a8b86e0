/*
 * When run, scrolls the activity's mScrollView, reached through AnswerViewHandler, to its bottom
 * edge so the prompt entry is in view.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Scrolls the scroll view to the bottom.
 */
class ScrollToPromptRunnable implements Runnable
{
	final AnswerViewHandler parent;

	ScrollToPromptRunnable(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		parent.activity.mScrollView.fullScroll(View.FOCUS_DOWN);
	}
}
