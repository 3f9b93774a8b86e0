/*
 * Serializable holder of one place's name, location, phone and coordinates, all strings. Unlike
 * BloodBcpEntity, it has no database mapping.
 */
package com.ixlavik.intelligenceportal.model.city.blood;

import java.io.Serializable;

public class BloodBankEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bloodName;
	private String location;
	private String phone;
	/**
	 * Latitude and longitude are not checked, so an empty or malformed value fails only when a
	 * caller parses it.
	 */
	private String latitude;
	private String longitude;

	public String getBloodName() {
		return bloodName;
	}

	public void setBloodName(String bloodName) {
		this.bloodName = bloodName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

}
