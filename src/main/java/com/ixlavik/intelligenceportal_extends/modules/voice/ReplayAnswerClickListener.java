/*
 * On click, asks the shared TtsPlayer instance to speak the answer text captured at construction,
 * passing the captured ImageView along with it.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.utils.TtsPlayer;

/**
 * Click handler that speaks voiceContent, with voiceImage passed to the player.
 */
class ReplayAnswerClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;
	private final String voiceContent;
	private final ImageView voiceImage;

	ReplayAnswerClickListener(AnswerViewHandler parent, String voiceContent, ImageView voiceImage)
	{
		this.parent = parent;
		this.voiceContent = voiceContent;
		this.voiceImage = voiceImage;
	}

	public void onClick(View v)
	{
		// getInstance is called per click rather than kept in a field, so whatever instance it
		// returns at that moment is used.
		TtsPlayer.getInstance().play(this.voiceContent, this.voiceImage);
	}
}
