/*
 * Caches the views of one station row inflated by NewSubwayGroupAdapter and is stored as that
 * row's tag, so a recycled row is bound without repeated findViewById lookups.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewSubwayGroupViewHold {
	final NewSubwayGroupAdapter adapter;
	RelativeLayout point_line_start;
	RelativeLayout point_line;
	LinearLayout point_function;
	TextView point_name;
	ImageView point_line_up;
	ImageView point_line_down;
	ImageView point_circle;
	ImageView point_start_up;
	ImageView point_start_down;
	ImageView point_start;
	ImageView arrow_subway;
	
	NewSubwayGroupViewHold(NewSubwayGroupAdapter adapter){
		this.adapter=adapter;
	}
}
