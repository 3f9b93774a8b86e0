/*
 * Stored by ORMLite in the BikeStationEntity table and also Serializable. Each station has area,
 * name, coordinates and two counts, all as text columns.
 */
package com.ixlavik.intelligenceportal.model.city.bike;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "BikeStationEntity")
public class BikeStationEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates _ID on insert. It has no getter or setter, so callers never see the
	 * row key; ORMLite reads and writes it by reflection.
	 */
	@DatabaseField(generatedId = true)
	private int _ID;

	@DatabaseField
	private String areaid;
	@DatabaseField
	private String areaName;
	@DatabaseField
	private String stationName;
	/**
	 * Coordinates are stored as strings and must be parsed before use as numbers, for example on a
	 * map.
	 */
	@DatabaseField
	private String latitude;
	@DatabaseField
	private String longitude;
	/**
	 * Both counts are strings too; comparing them as text puts "12" before "3".
	 */
	@DatabaseField
	private String arailableCount;
	@DatabaseField
	private String vacanciesCount;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getArailableCount() {
		return arailableCount;
	}

	public void setArailableCount(String arailableCount) {
		this.arailableCount = arailableCount;
	}

	public String getVacanciesCount() {
		return vacanciesCount;
	}

	public void setVacanciesCount(String vacanciesCount) {
		this.vacanciesCount = vacanciesCount;
	}

}
