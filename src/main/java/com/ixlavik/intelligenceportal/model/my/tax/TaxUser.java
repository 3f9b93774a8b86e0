/*
 * Maps a table whose only column is a generated id, so each stored row carries nothing else.
 */
package com.ixlavik.intelligenceportal.model.my.tax;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 个税查询的用户
 */
@DatabaseTable(tableName = "TaxUser")
public class TaxUser {

	@DatabaseField(generatedId = true)
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
