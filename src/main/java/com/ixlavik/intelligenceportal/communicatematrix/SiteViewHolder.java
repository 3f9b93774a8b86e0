/*
 * Caches the name TextView of one site row for SiteAdapter to reuse.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.widget.TextView;

final class SiteViewHolder {
    final SiteAdapter adapter;
    SiteViewHolder(SiteAdapter adapter) {
        this.adapter = adapter;
    }

	TextView nameText;
}
