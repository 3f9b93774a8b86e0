/*
 * Caches the three text views of one feedback row, plus the adapter that created it, for reuse.
 */
package com.ixlavik.intelligenceportal.adapter.feedback;

import android.widget.TextView;

final class FeedbackHolder {

	final FeedbackAdapter adapter;

	TextView suggestText;
	TextView createTimeText;
	TextView replyStatusText;

	FeedbackHolder(final FeedbackAdapter adapter) {
		this.adapter = adapter;
	}

}
