/*
 * Holds the views of one calendar grid cell so CalendarGridAdapter can refill a recycled cell
 * without looking its children up again; it is stored as the cell view's tag.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CalendarViewHolder {
    final CalendarGridAdapter adapter;
    RelativeLayout container;
    ImageView dayBackground;
    TextView dayText;
    TextView lunarText;
    ImageView planMark;
    ImageView completeMark;

    CalendarViewHolder(CalendarGridAdapter adapter) {
        this.adapter = adapter;
    }
}
