/*
 * On click, hands the parse-failure text and icon captured at construction to the shared TtsPlayer
 * instance, so a tap replays that fixed message.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.utils.TtsPlayer;

/**
 * Click handler that speaks the parse-failure text fixed at construction, with imageVoice passed
 * to the player.
 */
class ReplayWebLinkClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;
	private final String parseFail;
	private final ImageView imageVoice;

	/**
	 * Each failure message needs its own instance, since the text cannot change after
	 * construction.
	 */
	ReplayWebLinkClickListener(AnswerViewHandler parent, String parseFail, ImageView imageVoice)
	{
		this.parent = parent;
		this.parseFail = parseFail;
		this.imageVoice = imageVoice;
	}

	public void onClick(View arg0)
	{
		TtsPlayer.getInstance().play(this.parseFail, this.imageVoice);
	}
}
