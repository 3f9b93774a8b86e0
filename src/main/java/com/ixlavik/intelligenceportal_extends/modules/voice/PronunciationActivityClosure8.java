package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Stops recording and closes the voice panel when the view gains focus.
 */
class PronunciationActivityClosure8 implements View.OnFocusChangeListener{

	final PronunciationActivity activity;

	PronunciationActivityClosure8(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing.
		if (hasFocus) {
			this.activity.mListener.onPronunciationFragmentListenerSelected();
		}
	}
}
