/*
 * When run, scrolls the activity's mScrollView, held directly rather than through
 * AnswerViewHandler, to its bottom edge.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Scrolls the scroll view to the bottom.
 */
class ScrollToQuestionListRunnable implements Runnable
{
	final PronunciationActivity activity;

	ScrollToQuestionListRunnable(PronunciationActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.mScrollView.fullScroll(View.FOCUS_DOWN);
	}
}
