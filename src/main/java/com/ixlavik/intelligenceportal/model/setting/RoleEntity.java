/*
 * Wraps a single key string with a plain getter and setter.
 */
package com.ixlavik.intelligenceportal.model.setting;


/**
 * 用户的一项权限
 */
public class RoleEntity {

	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
