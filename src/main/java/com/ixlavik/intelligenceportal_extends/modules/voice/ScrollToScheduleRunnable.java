/*
 * When run, scrolls the activity's mScrollView, reached through AnswerViewHandler, to its bottom
 * edge and focuses the last visible child there.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.widget.ScrollView;

/**
 * Scrolls the conversation to the bottom after the schedule answer is laid out.
 */
class ScrollToScheduleRunnable implements Runnable {

	final AnswerViewHandler handler;

	ScrollToScheduleRunnable(final AnswerViewHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.activity.mScrollView
				.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
