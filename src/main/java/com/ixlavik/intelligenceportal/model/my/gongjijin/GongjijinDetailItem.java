/*
 * Maps one detail row to an ORMLite table where ID is generated on insert and every other column
 * is a string. Rows of different users share the table and are told apart only by the _user
 * column, so queries filter on it.
 */
package com.ixlavik.intelligenceportal.model.my.gongjijin;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 公积金交易明细(按 _user 存取，各字段加密后存库)
 */
@DatabaseTable(tableName = "GongjijinDetailItem")
public class GongjijinDetailItem {

	@DatabaseField(generatedId = true)
	private int ID;
	/**
	 * Not indexed or unique, so one user can own many rows, and duplicate rows are not rejected.
	 */
	@DatabaseField
	private String _user;
	/**
	 * Because values are stored as text, the database cannot sum or compare amounts as numbers;
	 * those steps need the values read back and converted.
	 */
	@DatabaseField
	private String amount;
	@DatabaseField
	private String balance;
	@DatabaseField
	private String bizInfo;
	@DatabaseField
	private String bizType;
	@DatabaseField
	private String createDate;
	@DatabaseField
	private String transactionDate;
	@DatabaseField
	private String unit;
	@DatabaseField
	private String unitAccount;

	/**
	 * The accessors keep the upper-case spelling getID and setID, unlike the getId used by related
	 * classes such as GongjijinMain.
	 */
	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String get_user() {
		return _user;
	}

	public void set_user(String _user) {
		this._user = _user;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBizInfo() {
		return bizInfo;
	}

	public void setBizInfo(String bizInfo) {
		this.bizInfo = bizInfo;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitAccount() {
		return unitAccount;
	}

	public void setUnitAccount(String unitAccount) {
		this.unitAccount = unitAccount;
	}
}
