package com.ixlavik.intelligenceportal_extends.modules.voice;

/**
 * Scrolls the scroll view to the bottom; 130 is View.FOCUS_DOWN.
 */
class ScrollToWeatherRunnable implements Runnable
{
	final PronunciationActivity activity;

	ScrollToWeatherRunnable(PronunciationActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.mScrollView.fullScroll(130);
	}
}
