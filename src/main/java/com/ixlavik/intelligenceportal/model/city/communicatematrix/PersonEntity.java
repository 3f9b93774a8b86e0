/*
 * Serializable record of one person, with id, name, position and phone all as strings; position
 * here is text, not a list index.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import java.io.Serializable;

public class PersonEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String position;
	private String phone;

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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
