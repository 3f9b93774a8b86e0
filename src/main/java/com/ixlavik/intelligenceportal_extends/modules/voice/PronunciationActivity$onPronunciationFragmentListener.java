package com.ixlavik.intelligenceportal_extends.modules.voice;

public class PronunciationActivity$onPronunciationFragmentListener {

	final PronunciationActivity activity;

	public PronunciationActivity$onPronunciationFragmentListener(final PronunciationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Turns recording off before closing the voice panel.
	 */
	public void onPronunciationFragmentListenerSelected() {
		this.activity.mStreamingAudio.setRecording(false, this.activity.mState);
		this.activity.closeVoiceLayout();
	}
}
