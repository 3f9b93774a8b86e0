/*
 * Caches the bus name and stop-range TextViews of a line search row.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.widget.TextView;

/**
 * 类名：SearchLineListViewHolder 功能：实时巴士，线路列表的ViewHolder
 */
class SearchLineListViewHolder {
	TextView tv_busName;
	TextView tv_stop_area;
}
