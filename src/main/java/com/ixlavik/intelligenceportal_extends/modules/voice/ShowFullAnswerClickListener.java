/*
 * Builds an explicit intent using the activity's mActivity as its context, sets isShowAnswer on
 * the activity and starts AnswerActivity with the text captured at construction.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.content.Intent;
import android.view.View;

/**
 * Opens AnswerActivity with the full answer text under the extra "answer".
 */
class ShowFullAnswerClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;
	private final String voiceContent;

	ShowFullAnswerClickListener(AnswerViewHandler parent, String voiceContent)
	{
		this.parent = parent;
		this.voiceContent = voiceContent;
	}

	public void onClick(View v)
	{
		// The intent's context is mActivity, while startActivity is called on the activity itself.
		Intent intent = new Intent(parent.activity.mActivity, AnswerActivity.class);
		// The flag is set before the activity starts, so it is already true when the activity's
		// lifecycle callbacks run.
		parent.activity.isShowAnswer = true;
		intent.putExtra("answer", this.voiceContent);
		parent.activity.startActivity(intent);
	}
}
