/*
 * Holds the device-name text view of one recycled child row, stored as that row's tag by
 * SitemonitorAdapter.
 */
package com.ixlavik.intelligenceportal.activity.city.sitemonitor;

import android.widget.TextView;

class ChildViewHold {
	
	final SitemonitorAdapter adapter;

	ChildViewHold(SitemonitorAdapter adapter) {
		this.adapter = adapter;
	}

	TextView device_name;
	
}
