/*
 * Maps a single count to an ORMLite table with a generated id. The count is stored as a string, so
 * callers parse it, and a null or empty value gives no number.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新我的页面：未处理违章次数
 */
@DatabaseTable(tableName = "NewCount")
public class NewCount {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
