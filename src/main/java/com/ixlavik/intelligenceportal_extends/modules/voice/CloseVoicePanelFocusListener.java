/*
 * Forwards focus gain to the activity's mListener callback, the same call
 * CloseVoicePanelClickListener makes on click, so focusing the view acts like tapping it.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

/**
 * Stops recording and closes the voice panel when the view gains focus.
 */
class CloseVoicePanelFocusListener implements View.OnFocusChangeListener{

	final PronunciationActivity activity;

	CloseVoicePanelFocusListener(final PronunciationActivity activity) {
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
