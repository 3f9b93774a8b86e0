/*
 * A serializable pair of districtId and districtName strings, both null until set.
 */
package com.ixlavik.intelligenceportal.model.city.school;

import java.io.Serializable;

public class DistrictEntity implements Serializable {

	/**
	 * Fixed so serialized copies stay readable if fields are added later.
	 */
	private static final long serialVersionUID = 1L;

	private String districtId;
	private String districtName;

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

}
