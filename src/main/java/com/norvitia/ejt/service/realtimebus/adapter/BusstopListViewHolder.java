/*
 * Caches a stop-list row's four TextViews so BusstopListAdapter finds them once per inflated view.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.widget.TextView;

/**
 * 类名：BusstopListViewHolder 功能：实时巴士，站台列表的ViewHolder
 */
class BusstopListViewHolder {
	TextView tv_stopName;
	TextView tv_buses;
	TextView tv_distance;
	TextView tv_goto;
}
