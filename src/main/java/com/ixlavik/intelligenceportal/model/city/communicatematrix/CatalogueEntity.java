/*
 * Serializable catalogue entry whose id, name and personCount are all strings. personCount is not
 * parsed, so an empty or non-numeric value passes unchanged to whatever shows it.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import java.io.Serializable;

public class CatalogueEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String personCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersonCount() {
		return personCount;
	}

	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}

}
