/*
 * Holds the content and time text views of one message row and its adapter.
 */
package com.ixlavik.intelligenceportal.adapter.feedback;

import android.widget.TextView;

final class MsgHolder {

	final MsgAdapter adapter;

	TextView contentText;
	TextView timeText;

	MsgHolder(MsgAdapter adapter) {
		this.adapter = adapter;
	}

}
