/*
 * Turns a click into a startRecord call on the owning PronunciationActivity, reading that
 * activity's isWaiting flag at the moment of the click.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Starts recording on click.
 */
class StartRecordClickListener implements View.OnClickListener {

	final PronunciationActivity activity;

	StartRecordClickListener(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks while a request is pending are ignored.
		if (!this.activity.isWaiting) {
			// The activity does the recording itself, and this listener holds no recording state.
			this.activity.startRecord();
		}
	}
}
