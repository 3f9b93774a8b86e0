package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Starts recording on click.
 */
class PronunciationActivityClosure5 implements View.OnClickListener {

	final PronunciationActivity activity;

	PronunciationActivityClosure5(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks while a request is pending are ignored.
		if (!this.activity.isWaiting) {
			this.activity.startRecord();
		}
	}
}
