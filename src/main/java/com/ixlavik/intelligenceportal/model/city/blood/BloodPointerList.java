/*
 * Wraps one list of BloodBcpEntity items; the setter stores the given list reference and the
 * getter returns it.
 */
package com.ixlavik.intelligenceportal.model.city.blood;

import java.util.List;

public class BloodPointerList {

	private List<BloodBcpEntity> bloodBcpEntityList;

	public List<BloodBcpEntity> getBloodBcpEntityList() {
		return bloodBcpEntityList;
	}

	public void setBloodBcpEntityList(List<BloodBcpEntity> bloodBcpEntityList) {
		this.bloodBcpEntityList = bloodBcpEntityList;
	}

}
