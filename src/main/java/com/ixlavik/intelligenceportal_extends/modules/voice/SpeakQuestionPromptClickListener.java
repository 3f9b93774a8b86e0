/*
 * Speaks one fixed prompt through the shared TtsPlayer singleton whenever the bound view is
 * clicked, handing imageBroadcast to the player together with the text.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.utils.TtsPlayer;

/**
 * Click handler that speaks a fixed prompt, with imageBroadcast passed to the player alongside the
 * text.
 */
class SpeakQuestionPromptClickListener implements View.OnClickListener
{
	final PronunciationActivity activity;
	private final ImageView imageBroadcast;

	SpeakQuestionPromptClickListener(PronunciationActivity activity, ImageView imageBroadcast)
	{
		this.activity = activity;
		this.imageBroadcast = imageBroadcast;
	}

	public void onClick(View v)
	{
		// Each click starts a new play request, and the same ImageView is passed every time.
		TtsPlayer.getInstance().play("您是否准备查询以下信息", this.imageBroadcast);
	}
}
