/*
 * Caches the type and value TextViews and the call ImageButton of one contact row for
 * ContactAdapter to reuse.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.widget.ImageButton;
import android.widget.TextView;

final class ContactViewHolder {
    final ContactAdapter adapter;
    ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }

	TextView typeText;

	TextView valueText;

	ImageButton callButton;
}
