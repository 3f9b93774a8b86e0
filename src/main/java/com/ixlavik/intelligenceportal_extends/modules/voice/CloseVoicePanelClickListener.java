/*
 * Forwards a click to the activity's mListener callback onPronunciationFragmentListenerSelected;
 * the clicked view is not examined, so any view it is attached to triggers the same call.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Stops recording and closes the voice panel on click.
 */
class CloseVoicePanelClickListener implements View.OnClickListener {

	final PronunciationActivity activity;

	CloseVoicePanelClickListener(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.mListener.onPronunciationFragmentListenerSelected();
	}
}
