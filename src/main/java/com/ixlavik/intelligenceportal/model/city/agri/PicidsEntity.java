/*
 * ORMLite table PicidsEntity holding one picids string per row under a database-generated _ID, a
 * single stored string rather than AgriEntity's unpersisted list.
 */
package com.ixlavik.intelligenceportal.model.city.agri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PicidsEntity")
public class PicidsEntity {

	public String getPicids() {
		return picids;
	}
	public void setPicids(String picids) {
		this.picids = picids;
	}
	public int get_ID() {
		return _ID;
	}
	public void set_ID(int _ID) {
		this._ID = _ID;
	}
	// ID主键
	@DatabaseField(generatedId = true)
	private int _ID;
	@DatabaseField
	private String picids;
}
