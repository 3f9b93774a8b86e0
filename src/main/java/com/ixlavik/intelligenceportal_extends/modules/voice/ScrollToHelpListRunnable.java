/*
 * When run, scrolls the activity's mScrollView to its bottom edge, reaching the activity directly
 * rather than through AnswerViewHandler.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.widget.ScrollView;

/**
 * Scrolls the conversation to the bottom.
 */
class ScrollToHelpListRunnable implements Runnable {

	final PronunciationActivity activity;

	ScrollToHelpListRunnable(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
