/*
 * Keeps a search key from construction and passes it to the activity's intentBaiduSearch on click,
 * reaching the activity through the AnswerViewHandler parent.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Click handler that searches for the key fixed when the listener was built.
 */
class PromptSearchClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;
	private final String vKey;

	PromptSearchClickListener(AnswerViewHandler parent, String vKey)
	{
		this.parent = parent;
		this.vKey = vKey;
	}

	public void onClick(View v)
	{
		parent.activity.intentBaiduSearch(this.vKey);
	}
}
