package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的页面的事件提醒(每个用户多条，按 _user 存取)
 */
@DatabaseTable(tableName = "Events")
public class Events {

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
