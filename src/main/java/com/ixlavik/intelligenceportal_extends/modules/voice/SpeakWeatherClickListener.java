/*
 * Speaks a weather text that is fixed when the listener is built, so later changes elsewhere to
 * the caller's string do not reach this listener; each click sends it and imageVoiceIcon to the
 * shared TtsPlayer.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.utils.TtsPlayer;

/**
 * Click handler that speaks the weather text captured at construction, with imageVoiceIcon passed
 * to the player.
 */
class SpeakWeatherClickListener implements View.OnClickListener
{
	final PronunciationActivity activity;
	private final String weather;
	private final ImageView imageVoiceIcon;

	SpeakWeatherClickListener(PronunciationActivity activity, String weather, ImageView imageVoiceIcon)
	{
		this.activity = activity;
		this.weather = weather;
		this.imageVoiceIcon = imageVoiceIcon;
	}

	public void onClick(View arg0)
	{
		// The same text is replayed on every click.
		TtsPlayer.getInstance().play(this.weather, this.imageVoiceIcon);
	}
}
