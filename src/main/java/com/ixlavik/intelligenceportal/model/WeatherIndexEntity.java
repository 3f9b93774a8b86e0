/*
 * Stored by ORMLite in the WeatherIndexEntity table with a generated id and every weather value as
 * a text column. The class has getters only, so ORMLite fills the fields by reflection when it
 * reads rows back.
 */
package com.ixlavik.intelligenceportal.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页天气：当前温度、最高/最低温度、天气、空气质量指数与等级、日期。
 */
@DatabaseTable(tableName = "WeatherIndexEntity")
public class WeatherIndexEntity extends CacheableEntity {
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Temperatures and the index are strings, so no unit or number check happens here.
	 */
	@DatabaseField
	private String nowtemper;
	@DatabaseField
	private String heigh;
	@DatabaseField
	private String low;
	@DatabaseField
	private String weather;
	@DatabaseField
	private String aqi;
	@DatabaseField
	private String aqiStr;
	@DatabaseField
	private String date;

	public String getNowtemper() {
		return nowtemper;
	}

	public String getHeigh() {
		return heigh;
	}

	public String getLow() {
		return low;
	}

	public String getWeather() {
		return weather;
	}

	public String getAqi() {
		return aqi;
	}

	public String getAqiStr() {
		return aqiStr;
	}

	public String getDate() {
		return date;
	}
}
