package com.ixlavik.intelligenceportal_extends.modules.voice;

/**
 * Scrolls the scroll view to the bottom; 130 is View.FOCUS_DOWN.
 */
class ScrollToWebPageRunnable implements Runnable
{
	final AnswerViewHandler parent;

	ScrollToWebPageRunnable(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		parent.activity.mScrollView.fullScroll(130);
	}
}
