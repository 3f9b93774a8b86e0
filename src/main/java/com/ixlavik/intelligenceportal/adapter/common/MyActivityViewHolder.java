/*
 * Holds the time, content, ring and placeholder views of one activity row, stored as the row
 * view's tag.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.ImageView;
import android.widget.TextView;

final class MyActivityViewHolder {
    final MyActivityAdapter adapter;
    TextView timeView;
    TextView contentView;
    ImageView ringIcon;
    ImageView placeholder;
    MyActivityViewHolder(MyActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
