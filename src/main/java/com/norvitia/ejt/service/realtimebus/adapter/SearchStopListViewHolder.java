/*
 * Caches the name, buses and goto TextViews of a stop search row.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.widget.TextView;

/**
 * 类名：SearchStopListViewHolder 功能：实时巴士，搜索站台的ViewHolder
 */
class SearchStopListViewHolder {
	TextView tv_stopName;
	TextView tv_buses;
	TextView tv_goto;
}
