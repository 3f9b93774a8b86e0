/*
 * A point record like BloodBankEntity, but annotated for ORMLite so its rows persist in the
 * BloodBcpEntity table with a generated _ID. Its phone field is named telePhone rather than phone.
 */
package com.ixlavik.intelligenceportal.model.city.blood;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "BloodBcpEntity")
public class BloodBcpEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * _ID has no accessors; ORMLite sets it by reflection on insert and when it reads rows back.
	 */
	@DatabaseField(generatedId = true)
	private int _ID;

	@DatabaseField
	private String pointName;
	@DatabaseField
	private String location;
	@DatabaseField
	private String telePhone;
	/**
	 * Coordinates stay strings in the table, so SQL sorting or range queries on them compare text.
	 */
	@DatabaseField
	private String latitude;
	@DatabaseField
	private String longitude;

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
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
