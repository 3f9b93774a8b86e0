/*
 * Reads the view's tag at click time and hands its string form to showCorrectErrorDialog on the
 * activity reached through AnswerViewHandler.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Click handler that opens the correction dialog for the keyword in the view tag; a null tag
 * throws.
 */
class CorrectErrorClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;

	CorrectErrorClickListener(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void onClick(View paramView)
	{
		// toString lets any tag object work, not only a String.
		String keyword = paramView.getTag().toString();
		parent.activity.showCorrectErrorDialog(keyword);
	}
}
