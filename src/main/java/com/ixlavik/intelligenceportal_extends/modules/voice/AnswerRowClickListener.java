/*
 * Click handler for an answer row: it looks up the tapped answer and posts it to the activity's
 * myHandler as message 2, paired with the activity's searchKey.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.os.Message;
import android.view.View;

/**
 * Click handler for an answer row; the view tag must hold an Integer index into intypeList and
 * answerList.
 */
class AnswerRowClickListener implements View.OnClickListener
{
	final PronunciationActivity activity;

	AnswerRowClickListener(PronunciationActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// The result is discarded, but this still throws if the index is out of range.
		activity.intypeList.get(((Integer)v.getTag()).intValue());
		// A tag that is not an Integer throws ClassCastException, and a null tag throws
		// NullPointerException on unboxing.
		String searchKey = activity.answerList.get(((Integer)v.getTag()).intValue());
		Message message = activity.myHandler.obtainMessage();
		// The message carries the answer first and the activity's current search key second.
		message.obj = new String[] { searchKey, activity.searchKey };
		message.what = 2;
		message.sendToTarget();
	}
}
