/*
 * ORMLite entity for table InsuranceInput. Every value, amounts and dates alike, is kept as text
 * exactly as set, with no parsing, formatting or checks. Any arithmetic or date comparison must
 * parse the strings first.
 */
package com.ixlavik.intelligenceportal.model.my.socialInsurance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "InsuranceInput")
public class InsuranceInput {
	/**
	 * Plain text column set by callers; nothing in this class ties it to a key in another table.
	 */
	@DatabaseField
	private String _user;
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	/**
	 * Generated by the database when the row is created and written back into the object by
	 * ORMLite.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String payDate;
	@DatabaseField
	private String balanceDate;
	@DatabaseField
	private String payBase;
	@DatabaseField
	private String orgaPayment;
	@DatabaseField
	private String personPayment;
	@DatabaseField
	private String accrual;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		this.ID = iD;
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
	public String getOverdue() {
		return overdue;
	}
	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}
	/**
	 * Declared after its accessors, which Java allows; it is mapped to a column like the annotated
	 * fields above.
	 */
	@DatabaseField
	private String overdue;
}
