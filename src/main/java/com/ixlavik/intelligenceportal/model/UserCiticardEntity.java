/*
 * Both fields have getters but no setters, so they stay null unless filled by other means.
 */
package com.ixlavik.intelligenceportal.model;

/**
 * 市民卡持卡人信息。
 */
public class UserCiticardEntity extends CacheableEntity {
	private String userName;
	private String idNumber;

	public String getUserName() {
		return userName;
	}

	public String getIdNumber() {
		return idNumber;
	}
}
