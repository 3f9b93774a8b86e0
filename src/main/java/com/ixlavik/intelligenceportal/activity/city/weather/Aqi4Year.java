/*
 * An immutable value holding one AQI number with its date string and separate month and day
 * labels. All four are set once in the constructor and only read afterwards.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

/**
 * One day's air quality index on the year chart.
 */
public class Aqi4Year {

	private final int aqi;

	private final String curdate;

	private final String month;

	private final String day;

	public Aqi4Year(int aqi, String curdate, String month, String day) {
		this.aqi = aqi;
		this.curdate = curdate;
		this.month = month;
		this.day = day;
	}

	public int getAqi() {
		return aqi;
	}

	public String getCurdate() {
		return curdate;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}
}
