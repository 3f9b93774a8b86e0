/*
 * Wraps a list of SchoolEntity in one serializable object; the getter returns the stored list
 * itself, null until set.
 */
package com.ixlavik.intelligenceportal.model.city.school;

import java.io.Serializable;
import java.util.List;

public class ListSchool implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SchoolEntity> schools;

	public List<SchoolEntity> getSchools() {
		return schools;
	}

	public void setSchools(List<SchoolEntity> schools) {
		this.schools = schools;
	}

}
