/*
 * Caches the thumbnail, road name, direction and congestion views of one traffic row so
 * TrafficListAdapter looks them up only once.
 */
package com.ixlavik.intelligenceportal.adapter.home;

import android.widget.ImageView;
import android.widget.TextView;

public final class TrafficItemHolder {
    TextView congestion;
    TextView direction;
    TextView roadName;
    ImageView thumbnail;
    final TrafficListAdapter adapter;

    public TrafficItemHolder(TrafficListAdapter trafficListAdapter) {
        this.adapter = trafficListAdapter;
    }
}
