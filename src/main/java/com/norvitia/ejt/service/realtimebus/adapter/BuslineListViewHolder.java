/*
 * Holds the seven TextViews that BuslineListAdpater looks up once per inflated row and reuses
 * through the view's tag.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.widget.TextView;

/**
 * 类名：BuslineListViewHolder 功能：实时巴士，线路列表的ViewHolder
 */
class BuslineListViewHolder {
	TextView tv_busName;
	TextView tv_distance_bus;
	TextView tv_stop_start;
	TextView tv_stop_end;
	TextView tv_time_area;
	TextView tv_firststop;
	TextView textView3;
}
