/*
 * Caches the four views of an AQI group row; AqiExpandableAdapter.getGroupView fills them on
 * inflation and recovers them from the view tag on reuse.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AqiGroupHolder {
	final AqiExpandableAdapter adapter;
	TextView countText;
	TextView placeText;
	TextView pollutantText;
	ImageView statusIcon;

	private AqiGroupHolder(AqiExpandableAdapter adapter2) {
		adapter = adapter2;
	}

	AqiGroupHolder(AqiExpandableAdapter adapter2, byte marker) {
		this(adapter2);
	}
}
