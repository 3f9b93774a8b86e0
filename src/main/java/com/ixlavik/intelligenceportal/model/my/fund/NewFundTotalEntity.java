/*
 * Holds one account's fund, subsidy and loan figures together with identity, credential and status
 * fields, all as strings filled through setters. toString builds a one-line summary in which
 * idnumber and password show as **** when set and as null when absent, while every other field
 * prints as stored.
 */
package com.ixlavik.intelligenceportal.model.my.fund;

/**
 * 查询各个缴费信息
 * 
 */
public class NewFundTotalEntity {
	/*
	 * 舟山公积金 公积金卡号 (bindingId) 证件类型 证件号码 用户名 个人账号/公积金账号（fundAccount） 月缴存额 补贴账号（subsidyAccount） 补贴金额（subsidyMoney） 贷款账号（LoanAccount） 贷款信息 贷款金额（loanMoney）
	 */
	private String username;
	private String customerId;
	private String idnumber;
	private String fundCard;//卡号
	private String fundAccount;//账号
	/**
	 * fundMoney, subsidyMoney and loanMoney are text, so any arithmetic or sorting on them needs
	 * the caller to parse them first.
	 */
	private String fundMoney;//月缴存额
	private String subsidyAccount;//补贴账号
	private String subsidyMoney;//补贴金额
	private String loanAccount;//贷款账号
	private String loanMoney;//贷款金额
	private String iscurr;
	/**
	 * The password is kept in plain text on this object; toString masks it.
	 */
	private String password;
	/**
	 * returnflag and returnMsg are plain strings with no fixed set of values in this class, and
	 * toString prints both unmasked.
	 */
	private String returnflag;
	private String returnMsg;
	private String bindingId;
	

	/**
	 * Every accessor reads or writes its field directly with no validation, so null is accepted
	 * and returned.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getFundCard() {
		return fundCard;
	}

	public void setFundCard(String fundCard) {
		this.fundCard = fundCard;
	}

	public String getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}

	public String getFundMoney() {
		return fundMoney;
	}

	public void setFundMoney(String fundMoney) {
		this.fundMoney = fundMoney;
	}

	public String getSubsidyAccount() {
		return subsidyAccount;
	}

	public void setSubsidyAccount(String subsidyAccount) {
		this.subsidyAccount = subsidyAccount;
	}

	public String getSubsidyMoney() {
		return subsidyMoney;
	}

	public void setSubsidyMoney(String subsidyMoney) {
		this.subsidyMoney = subsidyMoney;
	}

	public String getLoanAccount() {
		return loanAccount;
	}

	public void setLoanAccount(String loanAccount) {
		this.loanAccount = loanAccount;
	}

	public String getLoanMoney() {
		return loanMoney;
	}

	public void setLoanMoney(String loanMoney) {
		this.loanMoney = loanMoney;
	}

	public String getIscurr() {
		return iscurr;
	}

	public void setIscurr(String iscurr) {
		this.iscurr = iscurr;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getBindingId() {
		return bindingId;
	}

	public void setBindingId(String bindingId) {
		this.bindingId = bindingId;
	}

	@Override
	public String toString() {
		// The label reads FundTotalEntity rather than the class name, so log searches must use
		// that text. Example: with a password set and idnumber null, the output contains
		// idnumber=null and password=****.
		return "FundTotalEntity [username=" + username + ", customerId=" + customerId + ", idnumber=" + (idnumber == null ? null : "****")
				+ ", fundCard=" + fundCard + ", fundAccount=" + fundAccount + ", fundMoney=" + fundMoney
				+ ", subsidyAccount=" + subsidyAccount + ", subsidyMoney=" + subsidyMoney + ", loanAccount="
				+ loanAccount + ", loanMoney=" + loanMoney + ", iscurr=" + iscurr + ", password=" + (password == null ? null : "****")
				+ ", returnflag=" + returnflag + ", returnMsg=" + returnMsg + ", bindingId=" + bindingId + "]";
	}

	

}
