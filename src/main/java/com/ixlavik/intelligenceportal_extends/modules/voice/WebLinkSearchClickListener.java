/*
 * Forwards the clicked view's String tag to the activity's intentBaiduSearch, reaching the
 * activity through the owning AnswerViewHandler.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Starts a search for the view's tag; the cast fails if the tag is not a String.
 */
class WebLinkSearchClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;

	WebLinkSearchClickListener(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void onClick(View view)
	{
		String stringContent = (String)view.getTag();
		// The tag is read on each click, so one listener can serve many views.
		parent.activity.intentBaiduSearch(stringContent);
	}
}
