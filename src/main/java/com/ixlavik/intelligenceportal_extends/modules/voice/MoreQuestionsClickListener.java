/*
 * Captures a text at construction and passes it unchanged to the activity's intentBaiduSearch on
 * every click, so each row or button with different text needs its own instance.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Click handler that starts a search for the text fixed when the listener was built.
 */
class MoreQuestionsClickListener implements View.OnClickListener
{
	final PronunciationActivity activity;
	private final String stringContent;

	MoreQuestionsClickListener(PronunciationActivity activity, String stringContent)
	{
		this.activity = activity;
		this.stringContent = stringContent;
	}

	public void onClick(View arg0)
	{
		activity.intentBaiduSearch(this.stringContent);
	}
}
