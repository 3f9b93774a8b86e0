/*
 * On click, hands the schedule text and icon captured at construction to the shared TtsPlayer
 * instance; the text does not change if the schedule is later updated.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.utils.TtsPlayer;

/**
 * Replays the schedule answer through text to speech, showing progress on the given icon.
 */
class ReplayScheduleClickListener implements View.OnClickListener {

	final AnswerViewHandler handler;
	private final String voiceStr;
	private final ImageView voiceImg;

	ReplayScheduleClickListener(final AnswerViewHandler handler, final String voiceStr,
			final ImageView voiceImg) {
		this.handler = handler;
		this.voiceStr = voiceStr;
		this.voiceImg = voiceImg;
	}

	@Override
	public void onClick(View v) {
		// The player is looked up on each click, not stored in this listener.
		TtsPlayer.getInstance()
				.play(this.voiceStr, this.voiceImg);
	}
}
