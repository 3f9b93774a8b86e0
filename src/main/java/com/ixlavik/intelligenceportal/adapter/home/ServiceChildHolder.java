/*
 * Caches the title, subtitle and tip views of a service child row for ServiceExpandableAdapter to
 * reuse.
 */
package com.ixlavik.intelligenceportal.adapter.home;

import android.widget.TextView;

public final class ServiceChildHolder {
    TextView title;
    TextView tip;
    TextView subtitle;
    final ServiceExpandableAdapter adapter;

    public ServiceChildHolder(ServiceExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
