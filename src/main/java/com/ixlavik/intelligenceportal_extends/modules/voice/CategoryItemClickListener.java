/*
 * Handles a tap on a row of the category list by reading from SpeechPanelState which level is on
 * screen, then either descending one level or posting the chosen answer to the activity's handler.
 * Descending stores the tapped option as the next level's name, moves the orange highlight to the
 * new breadcrumb, shows or hides the breadcrumb TextViews and calls sendCategoryRequest with the
 * new level number. Posting sends a message with what 2 and a two-element String array holding the
 * answer text and either the activity's searchKey or the panel title.
 * CategoryBreadcrumbClickListener reads and writes the same selectedPosition and class-two index.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.SpeechPanelState;

/**
 * Handles a list item tap by moving one level deeper in the category tree or sending the chosen
 * answer.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * Gives access to resources, sendCategoryRequest, myHandler and searchKey.
	 */
	final PronunciationActivity activity;
	private final SpeechPanelState voiceQuestion;
	private final TextView buttonOne;
	private final TextView buttonTwo;
	private final TextView buttonThree;

	CategoryItemClickListener(PronunciationActivity activity, SpeechPanelState voiceQuestion, TextView textView,
			TextView textView2, TextView textView3)
	{
		this.activity = activity;
		this.voiceQuestion = voiceQuestion;
		this.buttonOne = textView;
		this.buttonTwo = textView2;
		this.buttonThree = textView3;
	}

	/**
	 * position indexes either the options list of the current level or getProblemEntities,
	 * depending on which branch runs.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// Read before the reset below, since the branch depends on the level shown before this
		// tap.
		int preTag = voiceQuestion.getSelectedPosition();

		// Every tap resets the class-two index to 1.
		voiceQuestion.setClassTwoIndex(1);
		// There is no default case, so a selectedPosition outside 0 to 2 only resets the class-two
		// index and does nothing else.
		switch (preTag)
		{
		case 0:
			// When hasClassTwo is false, level one is treated as the last level and the tap
			// becomes a final answer.
			if (voiceQuestion.hasClassTwo())
			{
				voiceQuestion.setSelectedPosition(1);
				// position must be valid for the options list of the level shown before the tap.
				voiceQuestion.setClassTwo(voiceQuestion.getOptions(preTag).get(position));
				buttonOne.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));

				// Going to level two hides the third breadcrumb.
				buttonTwo.setVisibility(View.VISIBLE);
				buttonTwo.setText(voiceQuestion.getClassTwo2());
				buttonTwo.setTextColor(activity.getResources().getColor(R.color.orange));
				buttonThree.setVisibility(View.INVISIBLE);
				buttonThree.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
				// The request carries level 1 and the class-two index that was just reset, so the
				// new level is always requested with index 1.
				activity.sendCategoryRequest(1, voiceQuestion.getClassOne2(), voiceQuestion.getClassTwo2(),
						voiceQuestion.getClassThree2(), voiceQuestion.getClassTwoIndex(),
						voiceQuestion.getClassOneIndex());
			}
			else
			{
				// The answer is taken from getProblemEntities at the tapped position, not from the
				// options list.
				String textAnswer = voiceQuestion.getProblemEntities().get(position)
						.getTextAnswer();

				Message message = activity.myHandler.obtainMessage();
				// At level one the search key comes from the activity; deeper levels use the panel
				// title instead.
				message.obj = new String[] { textAnswer, activity.searchKey };
				// obtainMessage ties the message to myHandler, so sendToTarget delivers it there
				// with this what and obj.
				message.what = 2;
				message.sendToTarget();
			}
			break;
		case 1:
			// Example: at level two with hasClassThree true, tapping row 3 stores
			// getOptions(1).get(3) as class three, moves the highlight to the third breadcrumb and
			// requests level 2.
			if (voiceQuestion.hasClassThree())
			{
				voiceQuestion.setSelectedPosition(2);
				voiceQuestion.setClassThree(voiceQuestion.getOptions(preTag).get(position));
				buttonOne.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));
				buttonTwo.setTextColor(activity.getResources().getColor(R.color.extends_voice_tab_text));

				// buttonTwo is made visible again here as well, so both lower breadcrumbs are
				// showing after this step.
				buttonTwo.setVisibility(View.VISIBLE);
				buttonThree.setVisibility(View.VISIBLE);
				buttonThree.setText(voiceQuestion.getClassThree2());
				buttonThree.setTextColor(activity.getResources().getColor(R.color.orange));
				activity.sendCategoryRequest(2, voiceQuestion.getClassOne2(), voiceQuestion.getClassTwo2(),
						voiceQuestion.getClassThree2(), voiceQuestion.getClassTwoIndex(),
						voiceQuestion.getClassOneIndex());
			}
			else
			{
				String textAnswer = voiceQuestion.getProblemEntities().get(position)
						.getTextAnswer();

				Message message = activity.myHandler.obtainMessage();
				message.obj = new String[] { textAnswer, voiceQuestion.getTitle() };
				message.what = 2;
				message.sendToTarget();
			}
			break;
		// The deepest level always sends the answer without checking for a further level.
		case 2:
			String textAnswer = voiceQuestion.getProblemEntities().get(position).getTextAnswer();

			Message message = activity.myHandler.obtainMessage();
			message.obj = new String[] { textAnswer, voiceQuestion.getTitle() };
			message.what = 2;
			message.sendToTarget();
		}
	}
}
