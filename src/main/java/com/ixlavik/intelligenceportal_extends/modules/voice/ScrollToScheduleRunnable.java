package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.widget.ScrollView;

/**
 * Scrolls the conversation to the bottom after the schedule answer is laid out.
 */
class ScrollToScheduleRunnable implements Runnable {

	final PronunciationActivityClosure2 handler;

	ScrollToScheduleRunnable(final PronunciationActivityClosure2 handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.activity.mScrollView
				.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
