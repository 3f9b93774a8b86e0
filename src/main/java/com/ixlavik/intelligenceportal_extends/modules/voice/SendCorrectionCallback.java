/*
 * Runs when the correction dialog is confirmed: it sends the recognized text captured at
 * construction, the dialog's current message and a new random id through sendVoiceCorrect. The
 * text is fixed for the callback's lifetime, while the message is read from the dialog at click
 * time, so whatever was typed just before confirming is what gets sent.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import com.ixlavik.intelligenceportal.components.CorrectErrorDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

import java.util.UUID;

/**
 * Sends a correction of the recognized text, using the message the user typed in the dialog.
 */
class SendCorrectionCallback implements ClickCallback {
	
	final PronunciationActivity activity;
	private final String text;
	private final CorrectErrorDialog dialog;

	SendCorrectionCallback(final PronunciationActivity activity, final String text, final CorrectErrorDialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}
	@Override
	public void Onclick() {
		// A fresh random id is generated for every click, so repeated clicks send separate
		// reports.
		this.activity.sendVoiceCorrect(
				UUID.randomUUID().toString(), this.text, this.dialog.getMessage());
	}
}
