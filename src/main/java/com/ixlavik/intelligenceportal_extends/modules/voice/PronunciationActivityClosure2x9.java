package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.widget.ScrollView;

/**
 * Scrolls the conversation to the bottom after the schedule answer is laid out.
 */
class PronunciationActivityClosure2x9 implements Runnable {

	final PronunciationActivityClosure2 handler;

	PronunciationActivityClosure2x9(final PronunciationActivityClosure2 handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.activity.mScrollView
				.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
