/*
 * Keeps the single TextView of a list_item_common row for reuse by StringArrayAdapter.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.TextView;

final class StringArrayViewHolder {

	final StringArrayAdapter owner;

	StringArrayViewHolder(StringArrayAdapter owner) {
		this.owner = owner;
	}

	TextView	textView;

}
