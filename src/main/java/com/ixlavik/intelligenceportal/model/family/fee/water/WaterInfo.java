/*
 * Serializable water account entry. It holds the account number, the address, a nested WaterFee
 * with the bill, and a bindingID for the not-yet-bound case. Serializing it also serializes the
 * nested WaterFee, so that class must stay Serializable too.
 */
package com.ixlavik.intelligenceportal.model.family.fee.water;

import java.io.Serializable;

/**
 * 用水账户信息
 */
public class WaterInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户号
	 */
	private String account;

	/**
	 * 用水地址
	 */
	private String waterAddr;

	/**
	 * 缴费信息
	 */
	private WaterFee waterFee;

	/**
	 * 还未绑定此账户时接口给的参数
	 */

	private String bindingID;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getWaterAddr() {
		return waterAddr;
	}

	public void setWaterAddr(String waterAddr) {
		this.waterAddr = waterAddr;
	}

	/**
	 * This returns the nested object itself rather than a copy, so changes made through it alter
	 * this account's bill.
	 */
	public WaterFee getWaterFee() {
		return waterFee;
	}

	public void setWaterFee(WaterFee waterFee) {
		this.waterFee = waterFee;
	}

	public String getBindingID() {
		return bindingID;
	}

	public void setBindingID(String bindingID) {
		this.bindingID = bindingID;
	}

}
