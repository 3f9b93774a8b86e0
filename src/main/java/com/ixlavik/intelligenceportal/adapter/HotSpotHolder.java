/*
 * Caches a hot spot row's name and time views so HotSpotAdapter finds them only once.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.TextView;

final class HotSpotHolder {
    TextView name;
    TextView time;
    final HotSpotAdapter adapter;

    HotSpotHolder(HotSpotAdapter hotSpotAdapter) {
        this.adapter = hotSpotAdapter;
    }
}
