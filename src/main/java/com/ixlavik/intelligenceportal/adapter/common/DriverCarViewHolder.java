/*
 * Holds the plate text and the two check icons of one vehicle row, kept in the row view's tag for
 * reuse.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.ImageView;
import android.widget.TextView;

final class DriverCarViewHolder {
    final DriverCarAdapter adapter;
    TextView plateText;
    ImageView checkIcon;
    ImageView unselectedIcon;

    DriverCarViewHolder(DriverCarAdapter adapter) {
        this.adapter = adapter;
    }
}
