/*
 * ORMLite entity for table InsuranceOutput. Its data field points to a row of InsuranceOutputData
 * rather than copying that row's values.
 */
package com.ixlavik.intelligenceportal.model.my.socialInsurance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "InsuranceOutput")
public class InsuranceOutput {
	@DatabaseField
	private String _user;
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	@DatabaseField(generatedId = true)
	private int ID;
	/**
	 * Only the referenced object's id is stored in this row. With foreignAutoCreate, data is
	 * inserted first when this row is created and data's id is still 0. A query returns data
	 * holding just its id, because auto refresh is not set.
	 */
	@DatabaseField(foreign=true, foreignAutoCreate = true)
	private InsuranceOutputData data;
	@DatabaseField
	private String date;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		this.ID = iD;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public InsuranceOutputData getData() {
		return data;
	}
	public void setData(InsuranceOutputData data) {
		this.data = data;
	}
}
