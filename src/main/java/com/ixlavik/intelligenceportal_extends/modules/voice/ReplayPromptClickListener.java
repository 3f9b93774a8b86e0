/*
 * On click, hands the prompt text and icon captured at construction to the shared TtsPlayer
 * instance, so every tap replays the same prompt.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.utils.TtsPlayer;

/**
 * Click handler that speaks vContent, with vImg passed to the player.
 */
class ReplayPromptClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;
	private final String vContent;
	private final ImageView vImg;

	/**
	 * parent is kept but not read by onClick; only the text and image matter to playback.
	 */
	ReplayPromptClickListener(AnswerViewHandler parent, String vContent, ImageView vImg)
	{
		this.parent = parent;
		this.vContent = vContent;
		this.vImg = vImg;
	}

	public void onClick(View v)
	{
		TtsPlayer.getInstance().play(this.vContent, this.vImg);
	}
}
