/*
 * Caches the views of one station row for SubwayGroupAdapter. getChildView fills every view field,
 * including the four facility icons, and stores the holder as the row's tag.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SubwayGroupViewHold {
	final SubwayGroupAdapter adapter;
	RelativeLayout point_line_start,point_line;
	ImageView point_line_up,point_line_down,point_circle;
	ImageView point_start_up,point_start_down,point_start;
	LinearLayout point_function;
	TextView point_name;
	private String id;
	ImageView arrow_subway;
	ImageView ico_shop,ico_cash,ico_atm,ico_wc;

	SubwayGroupViewHold(SubwayGroupAdapter adapter){
		this.adapter=adapter;
	}
}
