/*
 * Holds the label view of one reminder-option row and its adapter.
 */
package com.ixlavik.intelligenceportal.adapter.text;

import android.widget.TextView;

final class TextItemHolder {
	TextView label;
	final TextItemAdapter adapter;

	TextItemHolder(final TextItemAdapter aAdapter) {
		adapter = aAdapter;
	}
}
