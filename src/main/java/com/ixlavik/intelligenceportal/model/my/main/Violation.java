/*
 * Maps one row of the Violation table through ORMLite annotations. Each row pairs a user with a
 * deduction count, a status code, an inspection time and an isExample value, and every column,
 * numeric or not, is held as text.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Violation")
public class Violation {
	/**
	 * ORMLite fills this key when the row is created, so an unsaved object still holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String _user;
	/**
	 * Stored as a string, so arithmetic on it needs parsing first.
	 */
	@DatabaseField
	private String count;
	// 扣分状态 0：扣分，1：撤销，2：暂扣
	@DatabaseField
	private String status;
	// 扣分时间
	@DatabaseField
	private String inspectionTime;
	@DatabaseField
	private String isExample;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String get_user() {
		return _user;
	}

	public void set_user(String _user) {
		this._user = _user;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInspectionTime() {
		return inspectionTime;
	}

	public void setInspectionTime(String inspectionTime) {
		this.inspectionTime = inspectionTime;
	}

	public String getIsExample() {
		return isExample;
	}

	public void setIsExample(String isExample) {
		this.isExample = isExample;
	}

}
