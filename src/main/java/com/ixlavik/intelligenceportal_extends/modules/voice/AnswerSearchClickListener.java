/*
 * Passes the key fixed at construction to the activity's search method when clicked.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Click handler that searches for the key fixed when the listener was built.
 */
class AnswerSearchClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;
	/**
	 * In AnswerViewHandler, this is the raw result sent with a message-2 answer.
	 */
	private final String key;

	AnswerSearchClickListener(AnswerViewHandler parent, String key)
	{
		this.parent = parent;
		this.key = key;
	}

	public void onClick(View v)
	{
		parent.activity.intentBaiduSearch(this.key);
	}
}
