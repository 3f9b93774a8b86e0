/*
 * A serializable key and value pair of strings; both stay null until their setters are called, and
 * nothing here checks or converts them.
 */
package com.ixlavik.intelligenceportal.model.city.config;

import java.io.Serializable;

public class Config implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
