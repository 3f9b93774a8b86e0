/*
 * Wraps a list of PersonEntity for serialization; persons is null until setPersons, and the list
 * passed in is stored as given.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import java.io.Serializable;
import java.util.List;

public class PersonList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PersonEntity> persons;

	public List<PersonEntity> getPersons() {
		return persons;
	}

	public void setPersons(List<PersonEntity> persons) {
		this.persons = persons;
	}

}
