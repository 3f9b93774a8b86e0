/*
 * Caches the title and subtitle views of one string row for StringListAdapter to reuse.
 */
package com.ixlavik.intelligenceportal.adapter.home;

import android.widget.TextView;

final class StringItemHolder {
    TextView title;
    TextView subtitle;
    final StringListAdapter adapter;

    StringItemHolder(StringListAdapter stringListAdapter) {
        this.adapter = stringListAdapter;
    }
}
