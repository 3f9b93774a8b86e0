/*
 * Caches the single text view of a StringListAdapter row so recycled rows skip the lookup.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.widget.TextView;

final class ItemTextViewHolder {

    TextView textView;

    final StringListAdapter adapter;

    ItemTextViewHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }
}
