/*
 * Caches the views of one AQI child row, so AqiExpandableAdapter.getChildView looks them up once
 * when it inflates the layout and then gets them back from the view tag on reuse.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.activity.city.weather.WeatherChartViewForDay;
import com.ixlavik.intelligenceportal.activity.city.weather.WeatherChartViewForYear;

final class AqiChildHolder {
	final AqiExpandableAdapter adapter;
	WeatherChartViewForDay dayChart;
	HorizontalScrollView dayScroll;
	/**
	 * Holds the filled share of the AQI bar; getChildView sets its layout weight against
	 * remainingBar's weight.
	 */
	LinearLayout filledBar;
	ImageView levelIcon;
	TextView pollutantText;
	TextView remainingBar;
	TextView valueText;
	WeatherChartViewForYear yearChart;
	HorizontalScrollView yearScroll;

	private AqiChildHolder(AqiExpandableAdapter adapter2) {
		adapter = adapter2;
	}

	AqiChildHolder(AqiExpandableAdapter adapter2, byte marker) {
		this(adapter2);
	}
}
