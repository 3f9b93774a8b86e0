package com.ixlavik.intelligenceportal.model.city;

/**
 * A city's weather: the day itself, its five-day forecast and the air monitors.
 */
public class WeatherInfo {

	/**
	 * Static nested, so it can be created without a WeatherInfo instance.
	 */
	public static class Fivedays {
	}

	public static class AqiMonitors {
	}
}
