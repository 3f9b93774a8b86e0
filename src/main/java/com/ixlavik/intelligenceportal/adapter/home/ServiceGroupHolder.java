/*
 * Caches the icon, arrow, title and subtitle views of a service group row so
 * ServiceExpandableAdapter looks them up only once.
 */
package com.ixlavik.intelligenceportal.adapter.home;

import android.widget.ImageView;
import android.widget.TextView;

public final class ServiceGroupHolder {
    ImageView icon;
    ImageView arrow;
    TextView title;
    TextView subtitle;
    final ServiceExpandableAdapter adapter;

    public ServiceGroupHolder(ServiceExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
