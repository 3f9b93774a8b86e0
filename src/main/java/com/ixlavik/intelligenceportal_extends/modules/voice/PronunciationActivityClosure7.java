package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Same action as PronunciationActivityClosure6: stops recording and closes the voice panel.
 */
class PronunciationActivityClosure7 implements View.OnClickListener {

	final PronunciationActivity activity;

	PronunciationActivityClosure7(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.mListener.onPronunciationFragmentListenerSelected();
	}
	
}
