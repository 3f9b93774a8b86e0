/*
 * Holds the child views of one subway station row, found once when the row is inflated and kept as
 * the row's tag so that recycled rows skip the lookups.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SubWayViewHold
{
    RelativeLayout point_line_start;
    RelativeLayout point_line;
    LinearLayout point_function;
    TextView point_name;
    ImageView point_circle;
    ImageView point_start_up;
    ImageView point_start_down;
    ImageView point_start;
    ImageView ico_shop;
    ImageView ico_cash;
    ImageView ico_atm;
    ImageView ico_wc;
    private String id;
    /**
     * Set once, at construction, to the adapter that creates this holder.
     */
    final SubwayPointAdapter adapter;
    SubWayViewHold(SubwayPointAdapter adapter)
    {
        super();

        this.adapter = adapter;
    }
}
