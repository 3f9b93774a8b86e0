/*
 * Caches the place, reading, level and trend indicator views of one pollution row so
 * PollutionAdapter finds them only once.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PollutionHolder {
    TextView count;
    ImageView indicator;
    TextView level;
    TextView place;
    final PollutionAdapter adapter;

    PollutionHolder(PollutionAdapter pollutionAdapter) {
        this.adapter = pollutionAdapter;
    }
}
