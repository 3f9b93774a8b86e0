/*
 * Holds one arrears record as seven text fields that are set and read only through plain getters
 * and setters, with no checks, parsing or derived values.
 */
package com.ixlavik.intelligenceportal.model.my;

/*
 * 欠缴单Bean
 */
public class PayEntity {
    /*
     * 收费年月
     * 账期
     * 基本工资
     * 单位缴交部分
     * 个人缴交部分
     * 利息
     * 逾期罚金
     */
	private String payMon;
	private String accountPeriod;
	/**
	 * The base, the two contributions, the interest and the fine are all strings, so a caller must
	 * parse them before any sum or comparison; null and non-numeric text pass through untouched.
	 */
	private String payBase;
	private String unitPay;
	private String perPay;
	private String interest;
	private String overDueFine;
	
	
	public String getPayMon() {
		return payMon;
	}
	public void setPayMon(String payMon) {
		this.payMon = payMon;
	}
	public String getAccountPeriod() {
		return accountPeriod;
	}
	public void setAccountPeriod(String accountPeriod) {
		this.accountPeriod = accountPeriod;
	}
	public String getPayBase() {
		return payBase;
	}
	public void setPayBase(String payBase) {
		this.payBase = payBase;
	}
	public String getUnitPay() {
		return unitPay;
	}
	public void setUnitPay(String unitPay) {
		this.unitPay = unitPay;
	}
	public String getPerPay() {
		return perPay;
	}
	public void setPerPay(String perPay) {
		this.perPay = perPay;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getOverDueFine() {
		return overDueFine;
	}
	public void setOverDueFine(String overDueFine) {
		this.overDueFine = overDueFine;
	}
	
}
