/*
 * One contact as a type/value pair of strings; nothing here limits which type strings are
 * accepted.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import java.io.Serializable;

public class ContactEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
