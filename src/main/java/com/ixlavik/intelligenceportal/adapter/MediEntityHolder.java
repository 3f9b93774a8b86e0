/*
 * Caches the title view of one medical entity row so MediEntityAdapter looks it up once.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.TextView;

final class MediEntityHolder {
    TextView label;
    final MediEntityAdapter adapter;

    MediEntityHolder(MediEntityAdapter mediEntityAdapter) {
        this.adapter = mediEntityAdapter;
    }
}
