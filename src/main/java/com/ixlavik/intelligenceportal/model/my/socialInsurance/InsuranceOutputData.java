/*
 * ORMLite entity for table InsuranceOutputData, the row that InsuranceOutput.data references by
 * id. All values are stored as text with no validation.
 */
package com.ixlavik.intelligenceportal.model.my.socialInsurance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "InsuranceOutputData")
public class InsuranceOutputData {
	@DatabaseField
	private String _user;
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	/**
	 * This is the key InsuranceOutput stores in its data column. It is 0 until the database
	 * assigns it on create.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String local;
	@DatabaseField
	private String type;
	@DatabaseField
	private String sicktype;
	/**
	 * Kept as a string, so this class does no rounding or currency handling; callers must parse it
	 * before summing.
	 */
	@DatabaseField
	private String totalCost;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		this.ID = iD;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSicktype() {
		return sicktype;
	}
	public void setSicktype(String sicktype) {
		this.sicktype = sicktype;
	}
	public String getTotalCost() {
		return totalCost;
	}
	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}
}
