/*
 * Supplies the id and _user columns to the ORMLite table classes that extend it. ORMLite reads
 * superclass fields, so subclasses need no columns of their own.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;

/**
 * 我的页面各表共有的列：自增 id 与所属用户 _user
 */
public abstract class UserRow {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String _user;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String get_user() {
		return _user;
	}

	public void set_user(String _user) {
		this._user = _user;
	}
}
