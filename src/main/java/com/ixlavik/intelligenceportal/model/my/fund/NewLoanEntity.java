/*
 * Holds one loan summary and its ledger lines as NewLoanDetailEntity items, and extends
 * CacheableEntity. Every field except the detail list is a string written and read through direct
 * accessors. toString joins all fields, including the detail list through each item's own
 * toString, into a single line.
 */
package com.ixlavik.intelligenceportal.model.my.fund;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

/**
 * 公积金贷款信息
 * 
 */
public class NewLoanEntity extends CacheableEntity {
	/*
	 * 1.舟山公积金 贷款账号 贷款总额 贷款利率 贷款起息日 贷款终止日 本期已还本金 贷款已还利息 贷款还款方式 贷款余额 贷款担保方式 贷款状态 2.贷款明细 业务详情 业务种类 业务期次 业务发生金额 借方发生额(-) 贷方发生额(+) 本金余额 业务发生日期
	 * 
	 */
	private String username;//用户名
	/**
	 * The accessors keep the spelling loacnAccount, so any mapping done by name, such as JSON
	 * keys, has to use it exactly.
	 */
	private String loacnAccount;//贷款账号
	private String idnumber;//证件号码
	/**
	 * loanTotal, loanRates, capitalPayed and the other amounts are text, so this class does no
	 * rounding or unit handling; callers parse them before any arithmetic.
	 */
	private String loanTotal;//贷款总额
	private String loanRates;//贷款利率
	private String loanStartDate;//贷款起息日
	private String loanEndDate;//贷款终止日
	private String capitalPayed;//本期已还本金
	private String interestPayed;//本期已还利息
	private String loanPayStyle;//本期还款方式
	private String capitalOver;//本期余额
	private String loanStyle;//本期担保方式
	private String loanClass;//本期状态
	/**
	 * The flag is a string, so a test must compare text such as "true" rather than a boolean, and
	 * null means it was never set.
	 */
	private String houseClass;//本期住房状态：false/true(个贷商贷)
	private String lastPayMonth;//剩余还款次数

	/**
	 * The status fields share the object with the loan data, so a filled error flag can sit beside
	 * partly filled loan fields; nothing here clears one when the other is set.
	 */
	private String returnflag;//错误标志
	private String returnMsg;//错误信息
	private String password;//用户密码

	/**
	 * The list is null until setLoanDetailList is called, and the getter returns the same
	 * reference, so changes a caller makes to it show up in this object.
	 */
	private List<NewLoanDetailEntity> loanDetailList;// 贷款明细
	

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLoacnAccount() {
		return loacnAccount;
	}

	public void setLoacnAccount(String loacnAccount) {
		this.loacnAccount = loacnAccount;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getLoanTotal() {
		return loanTotal;
	}

	public void setLoanTotal(String loanTotal) {
		this.loanTotal = loanTotal;
	}

	public String getLoanRates() {
		return loanRates;
	}

	public void setLoanRates(String loanRates) {
		this.loanRates = loanRates;
	}

	public String getLoanStartDate() {
		return loanStartDate;
	}

	public void setLoanStartDate(String loanStartDate) {
		this.loanStartDate = loanStartDate;
	}

	public String getLoanEndDate() {
		return loanEndDate;
	}

	public void setLoanEndDate(String loanEndDate) {
		this.loanEndDate = loanEndDate;
	}

	public String getCapitalPayed() {
		return capitalPayed;
	}

	public void setCapitalPayed(String capitalPayed) {
		this.capitalPayed = capitalPayed;
	}

	public String getInterestPayed() {
		return interestPayed;
	}

	public void setInterestPayed(String interestPayed) {
		this.interestPayed = interestPayed;
	}

	public String getLoanPayStyle() {
		return loanPayStyle;
	}

	public void setLoanPayStyle(String loanPayStyle) {
		this.loanPayStyle = loanPayStyle;
	}

	public String getCapitalOver() {
		return capitalOver;
	}

	public void setCapitalOver(String capitalOver) {
		this.capitalOver = capitalOver;
	}

	public String getLoanStyle() {
		return loanStyle;
	}

	public void setLoanStyle(String loanStyle) {
		this.loanStyle = loanStyle;
	}

	public String getLoanClass() {
		return loanClass;
	}

	public void setLoanClass(String loanClass) {
		this.loanClass = loanClass;
	}

	public String getHouseClass() {
		return houseClass;
	}

	public void setHouseClass(String houseClass) {
		this.houseClass = houseClass;
	}

	public String getLastPayMonth() {
		return lastPayMonth;
	}

	public void setLastPayMonth(String lastPayMonth) {
		this.lastPayMonth = lastPayMonth;
	}

	public String getReturnflag() {
		return returnflag;
	}

	public void setReturnflag(String returnflag) {
		this.returnflag = returnflag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<NewLoanDetailEntity> getLoanDetailList() {
		return loanDetailList;
	}

	public void setLoanDetailList(List<NewLoanDetailEntity> loanDetailList) {
		this.loanDetailList = loanDetailList;
	}

	@Override
	public String toString() {
		// Fields print in declaration order. The detail list renders through the list's own
		// toString, so a standard JDK list of two items gives [LoanDetailEntity [...],
		// LoanDetailEntity [...]], and a null list prints as null.
		return "LoanEntity [username=" + username + ", loacnAccount=" + loacnAccount + ", idnumber=" + idnumber
				+ ", loanTotal=" + loanTotal + ", loanRates=" + loanRates + ", loanStartDate=" + loanStartDate
				+ ", loanEndDate=" + loanEndDate + ", capitalPayed=" + capitalPayed + ", interestPayed=" + interestPayed
				+ ", loanPayStyle=" + loanPayStyle + ", capitalOver=" + capitalOver + ", loanStyle=" + loanStyle
				+ ", loanClass=" + loanClass + ", houseClass=" + houseClass + ", lastPayMonth=" + lastPayMonth
				+ ", returnflag=" + returnflag + ", returnMsg=" + returnMsg + ", password=" + password
				+ ", LoanDetailList=" + loanDetailList + "]";
	}



}
