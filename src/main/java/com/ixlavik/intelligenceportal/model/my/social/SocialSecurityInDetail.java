/*
 * Maps one row of the SocialSecurityInDetail table through ORMLite: a user's payment record with
 * its dates, contribution base, employer and personal shares, interest and late fee. Every value
 * is kept as a string, so dates and amounts are neither checked nor parsed here.
 */
package com.ixlavik.intelligenceportal.model.my.social;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SocialSecurityInDetail")
public class SocialSecurityInDetail {
	/**
	 * Assigned by the database on create; an object not yet saved holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String _user;
	// 缴费日期
	@DatabaseField
	private String payDate;
	//截至日期
	@DatabaseField
	private String balanceDate;
	// 缴费基数
	@DatabaseField
	private String payBase;
	// 单位缴费额
	@DatabaseField
	private String orgaPayment;
	// 个人缴费额
	@DatabaseField
	private String personPayment;
	//应计利息
	@DatabaseField
	private String accrual;
	//滞纳金
	@DatabaseField
	private String overdue;

	public int getID() {
		return ID;
	}

	/**
	 * Setting this by hand makes a later ORMLite update or delete act on whichever row has that
	 * id.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public String get_user() {
		return _user;
	}

	public void set_user(String _user) {
		this._user = _user;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getBalanceDate() {
		return balanceDate;
	}

	public void setBalanceDate(String balanceDate) {
		this.balanceDate = balanceDate;
	}

	public String getPayBase() {
		return payBase;
	}

	public void setPayBase(String payBase) {
		this.payBase = payBase;
	}

	public String getOrgaPayment() {
		return orgaPayment;
	}

	public void setOrgaPayment(String orgaPayment) {
		this.orgaPayment = orgaPayment;
	}

	public String getPersonPayment() {
		return personPayment;
	}

	public void setPersonPayment(String personPayment) {
		this.personPayment = personPayment;
	}

	public String getAccrual() {
		return accrual;
	}

	public void setAccrual(String accrual) {
		this.accrual = accrual;
	}

	/**
	 * Returns null when no late-fee value was stored.
	 */
	public String getOverdue() {
		return overdue;
	}

	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

}
