/*
 * Holds SinaWeatherChart objects from the parent model.family package in homes; the setter stores
 * the passed list reference, null until set.
 */
package com.ixlavik.intelligenceportal.model.family.sinaweather;

import com.ixlavik.intelligenceportal.model.family.SinaWeatherChart;

import java.util.List;

public class SinaWeatherChartList {
	private List<SinaWeatherChart> homes;

	public List<SinaWeatherChart> getHomes() {
		return homes;
	}

	public void setHomes(List<SinaWeatherChart> homes) {
		this.homes = homes;
	}
	
}
