/*
 * Plain in-memory holder for a summary of one person's fund account: name, employer, balance,
 * monthly payment, last business date and a self flag. It has no ORMLite annotations, so it is
 * never a table row, and every value is an unchecked String.
 */
package com.ixlavik.intelligenceportal.model.my.gongjijin;

/**
 * 公积金个人基本信息
 * 
 */
public class FundPerInfo {
	/**
	 * 职工姓名
	 */
	private String name; // name
	/**
	 * 单位名
	 */
	private String unit; // unit
	/**
	 * 当前余额
	 */
	private String balance; // grye
	/**
	 * 个人月缴存额
	 */
	private String monPay; // month
	/**
	 * 最后业务日期
	 */
	private String lastMon; // zhrq
	/**
	 * 是否为本人的状态
	 */
	private String isSelf;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getMonPay() {
		return monPay;
	}

	public void setMonPay(String monPay) {
		this.monPay = monPay;
	}

	public String getLastMon() {
		return lastMon;
	}

	public void setLastMon(String lastMon) {
		this.lastMon = lastMon;
	}

	/**
	 * Kept as text; the class defines no fixed set of values for it.
	 */
	public String getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

}
