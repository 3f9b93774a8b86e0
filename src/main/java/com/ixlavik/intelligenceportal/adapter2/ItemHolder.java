/*
 * Holds the icon, title, subtitle, time and detail views and the action button of one list row, so
 * the row's widgets are found once. Each holder keeps the PersonMessageAdapter that created it.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类描述：ListView的Item视图控件
 *
 */
final class ItemHolder {
    ImageView iconView;

    TextView titleView;

    TextView subtitleView;

    TextView timeView;

    TextView detailView;

    Button actionButton;

    final PersonMessageAdapter owner;

    ItemHolder(PersonMessageAdapter owner) {
        this.owner = owner;
    }

    ItemHolder(PersonMessageAdapter owner, byte marker) {
        this(owner);
    }

}
