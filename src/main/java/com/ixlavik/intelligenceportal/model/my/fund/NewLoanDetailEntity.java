/*
 * Carries one loan ledger line as eight string fields with direct accessors, and toString lists
 * all eight in declaration order under the label LoanDetailEntity.
 */
package com.ixlavik.intelligenceportal.model.my.fund;

/**
 * 贷款详细信息
 * 
 */
public class NewLoanDetailEntity {

	private String businessInfo;
	private String businessStyle;
	private String businessPer;
	private String businessMoney;
	/**
	 * debitMoney and lenderMoney hold the two movement amounts as text; nothing here checks that
	 * they agree with curBalance or businessMoney.
	 */
	private String debitMoney;
	private String lenderMoney;
	private String curBalance;
	/**
	 * businessDate is free text, so sorting entries by date depends on the format the source
	 * supplies.
	 */
	private String businessDate;

	public String getBusinessInfo() {
		return businessInfo;
	}

	public void setBusinessInfo(String businessInfo) {
		this.businessInfo = businessInfo;
	}

	public String getBusinessStyle() {
		return businessStyle;
	}

	public void setBusinessStyle(String businessStyle) {
		this.businessStyle = businessStyle;
	}

	public String getBusinessPer() {
		return businessPer;
	}

	public void setBusinessPer(String businessPer) {
		this.businessPer = businessPer;
	}

	public String getBusinessMoney() {
		return businessMoney;
	}

	public void setBusinessMoney(String businessMoney) {
		this.businessMoney = businessMoney;
	}

	public String getDebitMoney() {
		return debitMoney;
	}

	public void setDebitMoney(String debitMoney) {
		this.debitMoney = debitMoney;
	}

	public String getLenderMoney() {
		return lenderMoney;
	}

	public void setLenderMoney(String lenderMoney) {
		this.lenderMoney = lenderMoney;
	}

	public String getCurBalance() {
		return curBalance;
	}

	public void setCurBalance(String curBalance) {
		this.curBalance = curBalance;
	}

	public String getBusinessDate() {
		return businessDate;
	}

	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	@Override
	public String toString() {
		// The label differs from the class name; fields print unmasked, and a null field shows as
		// the word null.
		return "LoanDetailEntity [businessInfo=" + businessInfo + ", businessStyle=" + businessStyle + ", businessPer="
				+ businessPer + ", businessMoney=" + businessMoney + ", debitMoney=" + debitMoney + ", lenderMoney="
				+ lenderMoney + ", curBalance=" + curBalance + ", businessDate=" + businessDate + "]";
	}

}
