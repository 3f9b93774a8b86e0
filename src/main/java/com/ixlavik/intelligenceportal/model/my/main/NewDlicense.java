/*
 * Maps one score value to an ORMLite table with a generated id. There is no user column, so rows
 * are not separated by user, and the value stays a string.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新我的页面：驾驶证积分
 */
@DatabaseTable(tableName = "NewDlicense")
public class NewDlicense {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String integration;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIntegration() {
		return integration;
	}

	public void setIntegration(String integration) {
		this.integration = integration;
	}
}
