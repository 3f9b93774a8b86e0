/*
 * Wraps a list of DistrictEntity in one serializable object; getDistricts returns the very list
 * that was set, or null before that.
 */
package com.ixlavik.intelligenceportal.model.city.school;

import java.io.Serializable;
import java.util.List;

public class ListDistrict implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DistrictEntity> districts;

	public List<DistrictEntity> getDistricts() {
		return districts;
	}

	public void setDistricts(List<DistrictEntity> districts) {
		this.districts = districts;
	}

}
