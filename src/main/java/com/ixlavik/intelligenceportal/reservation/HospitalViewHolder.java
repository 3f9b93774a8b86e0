/*
 * Holds the name and logo views of one hospital row, filled by HospitalListAdapter when the row is
 * inflated.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.widget.ImageView;
import android.widget.TextView;

final class HospitalViewHolder {

    TextView nameView;

    ImageView logoView;

    final HospitalListAdapter adapter;

    HospitalViewHolder(HospitalListAdapter adapter) {
        this.adapter = adapter;
    }
}
