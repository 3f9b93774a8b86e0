/*
 * Holds the one text view of an OptionListAdapter row, set right after the row is inflated.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.widget.TextView;

final class SimpleTextViewHolder {
	TextView textView;

    final OptionListAdapter adapter;

    SimpleTextViewHolder(OptionListAdapter adapter) {
        this.adapter = adapter;
    }
}
