/*
 * Holds the five text views of one license row so LicenseAdapter can refill a recycled row.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.TextView;

final class LicenseViewHolder {
    final LicenseAdapter adapter;
    TextView nameView;
    TextView accountView;
    TextView integrationView;
    TextView timeView;
    TextView detailButton;
    LicenseViewHolder(LicenseAdapter adapter) {
        this.adapter = adapter;
    }
}
