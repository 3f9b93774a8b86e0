package com.ixlavik.intelligenceportal_extends.modules.voice;

/**
 * Scrolls the scroll view to the bottom; 130 is View.FOCUS_DOWN.
 */
class PronunciationActivityClosure17 implements Runnable
{
	final PronunciationActivity activity;

	PronunciationActivityClosure17(PronunciationActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.mScrollView.fullScroll(130);
	}
}
