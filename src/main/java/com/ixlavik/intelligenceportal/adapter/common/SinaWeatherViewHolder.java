/*
 * Holds the views of one list_item_sina_weather row, which SinaWeatherAccountAdapter finds once at
 * inflation and reuses through the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SinaWeatherViewHolder {

	final SinaWeatherAccountAdapter owner;

	SinaWeatherViewHolder(SinaWeatherAccountAdapter owner) {
		this.owner = owner;
	}

	TextView nameView;
	TextView roomTempView;
	TextView outdoorTempView;
	TextView bindingView;
	ImageView deleteButton;
	ImageView bindButton;
	LinearLayout controlsLayout;

}
