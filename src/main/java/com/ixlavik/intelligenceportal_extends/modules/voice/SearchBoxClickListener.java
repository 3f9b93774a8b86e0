/*
 * Forwards every click to the activity's mListener callback, without checking which view was
 * clicked or what it holds.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Same action as CloseVoicePanelClickListener: stops recording and closes the voice panel.
 */
class SearchBoxClickListener implements View.OnClickListener {

	final PronunciationActivity activity;

	SearchBoxClickListener(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.mListener.onPronunciationFragmentListenerSelected();
	}
	
}
