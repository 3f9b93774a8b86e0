/*
 * Reacts to taps on the three breadcrumb buttons and the more button of the category panel by
 * updating the shared SpeechPanelState, recolouring the three breadcrumb TextViews and calling
 * PronunciationActivity.sendCategoryRequest. The same panel state object is read and written by
 * CategoryItemClickListener, which moves deeper in the tree, while this listener jumps back to a
 * chosen level or repeats the current request. Each breadcrumb branch stores the selected position
 * first and then passes that same level number, 0, 1 or 2, as the first request argument, with
 * empty strings for the levels below it.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.SpeechPanelState;

/**
 * Handles clicks on a three-level category breadcrumb and a request button, dispatching on view
 * id.
 */
class CategoryBreadcrumbClickListener implements View.OnClickListener
{
	/**
	 * Owning activity; its resources, popup dialog and request method are reached through it on
	 * every click.
	 */
	final PronunciationActivity activity;
	private final SpeechPanelState voiceQuestion;
	private final TextView buttonOne;
	private final TextView buttonTwo;
	private final TextView buttonThree;

	/**
	 * The three TextViews are taken in order as the level one, two and three breadcrumbs; this
	 * listener only changes their colours, never their text or visibility.
	 */
	CategoryBreadcrumbClickListener(PronunciationActivity activity, SpeechPanelState voiceQuestion, TextView textView,
			TextView textView2, TextView textView3)
	{
		this.activity = activity;
		this.voiceQuestion = voiceQuestion;
		this.buttonOne = textView;
		this.buttonTwo = textView2;
		this.buttonThree = textView3;
	}

	public void onClick(View v)
	{
		// The ids are resource ids; a click on any other id does nothing.
		switch (v.getId())
		{
		// The more button repeats the request for the level already on screen rather than changing
		// level.
		case R.id.linear_more:
			// Shows the popup dialog only if it exists and is not already open, so repeated clicks
			// do not call show twice.
			if ((activity.mActivity.mPopupDialog != null) && (!activity.mActivity.mPopupDialog.isShowing()))
			{
				activity.mActivity.mPopupDialog.show();
			}

			// Resends the current selection; the class-two index sent is one more than the stored
			// value.
			activity.sendCategoryRequest(voiceQuestion.getSelectedPosition(), voiceQuestion.getClassOne2(),
					voiceQuestion.getClassTwo2(), voiceQuestion.getClassThree2(), voiceQuestion.getClassTwoIndex() + 1,
					voiceQuestion.getClassOneIndex());
			break;
		case R.id.but_classone:
			// Going back to level one resets the class-two index to 1 and sends empty strings for
			// the lower levels.
			voiceQuestion.setClassTwoIndex(1);
			// Position 0 marks level one as the level on screen; CategoryItemClickListener reads
			// it on the next item tap to decide how to go deeper.
			voiceQuestion.setSelectedPosition(0);
			// The highlight colour goes on the chosen level only; the other two get the normal
			// colour.
			buttonOne.setTextColor(activity.getResources().getColor(R.color.orange));
			buttonTwo.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
			buttonThree.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
			// Example: with classOne2 "A" and classOneIndex 2 the call becomes
			// sendCategoryRequest(0, "A", "", "", 1, 2).
			activity.sendCategoryRequest(0, voiceQuestion.getClassOne2(), "", "", 1,
					voiceQuestion.getClassOneIndex());
			break;
		// Level two gets the same reset as level one, but the class-two name is kept in the
		// request and only the class-three slot is blanked.
		case R.id.but_classtwo:
			voiceQuestion.setClassTwoIndex(1);
			voiceQuestion.setSelectedPosition(1);
			buttonOne.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
			buttonTwo.setTextColor(activity.getResources().getColor(R.color.orange));
			buttonThree.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
			activity.sendCategoryRequest(1, voiceQuestion.getClassOne2(), voiceQuestion.getClassTwo2(), "", 1,
					voiceQuestion.getClassOneIndex());
			break;
		case R.id.but_classthree:
			// Unlike levels one and two, this keeps the stored class-two index instead of
			// resetting it to 1.
			voiceQuestion.setSelectedPosition(2);

			buttonOne.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
			buttonTwo.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
			buttonThree.setTextColor(activity.getResources().getColor(R.color.orange));
			// Example: a stored class-two index of 3 is sent as 3 here, whereas the more button
			// would send 4 for the same state.
			activity.sendCategoryRequest(2, voiceQuestion.getClassOne2(), voiceQuestion.getClassTwo2(),
					voiceQuestion.getClassThree2(), voiceQuestion.getClassTwoIndex(),
					voiceQuestion.getClassOneIndex());
			break;
		}
	}
}
