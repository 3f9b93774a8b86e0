/*
 * Caches the name, position and phone TextViews of one person row for PersonAdapter to reuse.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.widget.TextView;

final class PersonViewHolder {
    final PersonAdapter adapter;
    PersonViewHolder(PersonAdapter adapter) {
        this.adapter = adapter;
    }

	TextView nameText;

	TextView positionText;

	TextView phoneText;
}
