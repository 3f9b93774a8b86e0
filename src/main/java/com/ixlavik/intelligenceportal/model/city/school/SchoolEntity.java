/*
 * A serializable pair of schoolId and schoolName strings, stored and returned as given with no
 * checks.
 */
package com.ixlavik.intelligenceportal.model.city.school;

import java.io.Serializable;

public class SchoolEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String schoolId;
	private String schoolName;

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

}
