package com.ixlavik.intelligenceportal_extends.modules.voice;

/**
 * Scrolls the scroll view to the bottom; 130 is View.FOCUS_DOWN.
 */
class ScrollToErrorRunnable implements Runnable
{
	final AnswerViewHandler parent;

	ScrollToErrorRunnable(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		parent.activity.mScrollView.fullScroll(130);
	}
}
