/*
 * Caches the name and count TextViews of one catalogue row so CatalogueAdapter can reuse them.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.widget.TextView;

final class CatalogueViewHolder {
    final CatalogueAdapter adapter;
    CatalogueViewHolder(CatalogueAdapter adapter) {
        this.adapter = adapter;
    }

	TextView nameText;

	TextView countText;
}
