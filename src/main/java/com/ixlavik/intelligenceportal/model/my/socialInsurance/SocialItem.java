/*
 * ORMLite entity for table SocialItem, the row type that SocialInsuranceMain references from five
 * foreign columns. Its values are plain strings with no parsing or checks.
 */
package com.ixlavik.intelligenceportal.model.my.socialInsurance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SocialItem")
public class SocialItem {
	@DatabaseField
	private String _user;
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	/**
	 * Stays 0 until the row is created; SocialInsuranceMain's foreignAutoCreate uses that 0 to
	 * decide whether to insert this item first.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String total;
	@DatabaseField
	private String lastMonth;
	@DatabaseField
	private String lastPayment;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		this.ID = iD;
	}
	/**
	 * Declared after its accessors but persisted like the other annotated fields.
	 */
	@DatabaseField
	private String residue;
	
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getLastMonth() {
		return lastMonth;
	}
	public void setLastMonth(String lastMonth) {
		this.lastMonth = lastMonth;
	}
	public String getLastPayment() {
		return lastPayment;
	}
	public void setLastPayment(String lastPayment) {
		this.lastPayment = lastPayment;
	}
	public String getResidue() {
		return residue;
	}
	public void setResidue(String residue) {
		this.residue = residue;
	}
	
}
