/*
 * Maps one row of the SocialSecurityOutDetail table through ORMLite: a user's withdrawal record
 * with its month, place, type, category and total, each stored as a string.
 */
package com.ixlavik.intelligenceportal.model.my.social;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="SocialSecurityOutDetail")
public class SocialSecurityOutDetail {

	/**
	 * Generated by the database on create; 0 until the row is saved.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String _user;
	//提现月份
	@DatabaseField
	private String cashDate;
	// 提现地点
	@DatabaseField
	private String local;
	// 提现类型
	@DatabaseField
	private String cashType;
	// 提现门类
	@DatabaseField
	private String sickType;
	//提现总额
	@DatabaseField
	private String totalCost;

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

	public String getCashDate() {
		return cashDate;
	}

	public void setCashDate(String cashDate) {
		this.cashDate = cashDate;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getCashType() {
		return cashType;
	}

	public void setCashType(String cashType) {
		this.cashType = cashType;
	}

	public String getSickType() {
		return sickType;
	}

	public void setSickType(String sickType) {
		this.sickType = sickType;
	}

	/**
	 * Returns the total as stored text, so summing several records means parsing each value first.
	 */
	public String getTotalCost() {
		return totalCost;
	}

	/**
	 * Accepts any string, including null; no check ensures it holds a number.
	 */
	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

}
