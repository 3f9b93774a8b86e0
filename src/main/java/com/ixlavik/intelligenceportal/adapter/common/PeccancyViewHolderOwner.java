/*
 * Holds one TextView for a row, tied to a HistoryTodayAdapter owner.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.TextView;

final class PeccancyViewHolderOwner {

	final HistoryTodayAdapter owner;

	PeccancyViewHolderOwner(final HistoryTodayAdapter owner) {
		this.owner = owner;
	}

	TextView	textView;

}
