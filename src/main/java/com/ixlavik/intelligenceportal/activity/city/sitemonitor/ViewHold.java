/*
 * Caches the site name, monitor count and arrow views of one group row, so SitemonitorAdapter
 * skips the lookups when the row is reused.
 */
package com.ixlavik.intelligenceportal.activity.city.sitemonitor;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHold {
	
	final SitemonitorAdapter adapter;

	ViewHold(SitemonitorAdapter adapter) {
		this.adapter = adapter;
	}


	TextView site_name;
	TextView monitor_count;
	ImageView arrow;
}
