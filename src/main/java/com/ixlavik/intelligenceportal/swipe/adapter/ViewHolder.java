/*
 * Caches one row's three text views so SwipeDetailAdapter refills recycled rows without lookups.
 */
package com.ixlavik.intelligenceportal.swipe.adapter;

import android.widget.TextView;

final class ViewHolder {
    final SwipeDetailAdapter adapter;
    TextView typeView;
    TextView dateView;
    TextView amountView;
    ViewHolder(SwipeDetailAdapter adapter) {
        this.adapter = adapter;

    }
}
