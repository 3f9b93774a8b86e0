/*
 * Maps one balance to an ORMLite table with a generated id and no user column. The balance is kept
 * as a string, so any arithmetic on it needs parsing first.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新我的页面：公积金余额
 */
@DatabaseTable(tableName = "NewFund")
public class NewFund {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String fundBalance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFundBalance() {
		return fundBalance;
	}

	public void setFundBalance(String fundBalance) {
		this.fundBalance = fundBalance;
	}
}
