/*
 * Caches a city grid cell's name, icon, arrow and badge views for reuse by CityGridAdapter.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CityGridHolder {
    ImageView arrow;
    ImageView badge;
    ImageView icon;
    TextView name;

    CityGridHolder() {
    }
}
