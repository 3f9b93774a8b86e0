/*
 * Holds the views of one list_item_ringtime row, which RingTimeAdapter finds once at inflation and
 * reuses when the row is recycled.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RingTimeViewHolder {

	LinearLayout	container;
	ImageView		deleteButton;
	TextView		titleView;
	TextView		timeView;
	ImageView		remindButton;

	final RingTimeAdapter owner;

	RingTimeViewHolder(final RingTimeAdapter owner) {
		this.owner = owner;
	}

}
