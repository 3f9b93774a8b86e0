/*
 * Holds one housing-fund account record, both as a row of the FundNewInfoEntity ORMLite table and
 * as an object carrying a detail list that is not stored. Every scalar value, including balance,
 * rate, monthly amount and dates, is kept as a String, so callers parse or format them themselves;
 * the class does no checking or conversion. Rows are scoped to a user through the _user column,
 * and ID is assigned by the database on insert.
 */
package com.ixlavik.intelligenceportal.model.my.gongjijin;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "FundNewInfoEntity")
public class FundNewInfoEntity{
	private static final long serialVersionUID = 5927893386617619L;
	@DatabaseField
	private String _user;
	/**
	 * ORMLite writes the generated key here after create; an object that was never inserted still
	 * holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	/**
	 * 职工姓名
	 */
	@DatabaseField
	private String userName; // name
	/**
	 * 性别
	 */
	@DatabaseField
	private String gender; // sex
	/**
	 * 住房公积金帐号
	 */
	@DatabaseField
	private String fundId; // zfbm
	/**
	 * 证件号
	 */
	@DatabaseField
	private String idNumber; // zjh
	/**
	 * 单位名
	 */
	@DatabaseField
	private String addr; // unit
	/**
	 * String bindingId  绑定的Id
	 */
	@DatabaseField
	private String  bindingId;
	/**
	 * 当前余额
	 */
	@DatabaseField
	private String currentBalance; // grye
	/**
	 *  单位帐户状态
	 */
	@DatabaseField
	private String status; // zhzt
	/**
	 *  个人缴存比例
	 */
	@DatabaseField
	private String proportion; // grebi
	/**
	 *  开户日期
	 */
	@DatabaseField
	private String createDate; // khrq
	/**
	 *  个人月缴存额
	 */
	@DatabaseField
	private String payment; // month
	/**
	 *  最后业务日期
	 */
	@DatabaseField
	private String lastPaymentDate; // zhrq
	
	/**
	 * Stored as free text; nothing in this class limits it to a fixed set of values.
	 */
	@DatabaseField
	private String iscurr;
	
	private List<GongjijinDetailItem> fundList;
	
	/**
	 * Persisted as a plain column next to the account fields, so whatever value is set here is
	 * written on every create or update of this row.
	 */
	@DatabaseField
	private String password;
	
	/**
	 * returnflag and returnMsg are persisted with the record, so a stored row keeps whatever
	 * status text was set along with it; the class gives neither value any meaning.
	 */
	@DatabaseField
	private String returnflag;
	
	@DatabaseField
	private String returnMsg;
	
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getFundId() {
		return fundId;
	}
	public void setFundId(String fundId) {
		this.fundId = fundId;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getBindingId() {
		return bindingId;
	}
	public void setBindingId(String bindingId) {
		this.bindingId = bindingId;
	}
	/**
	 * Returned exactly as stored, as text; any arithmetic needs parsing by the caller, and the
	 * value is null if never set.
	 */
	public String getCurrentBalance() {
		return currentBalance;
	}
	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getProportion() {
		return proportion;
	}
	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getLastPaymentDate() {
		return lastPaymentDate;
	}
	public void setLastPaymentDate(String lastPaymentDate) {
		this.lastPaymentDate = lastPaymentDate;
	}
	public String getIscurr() {
		return iscurr;
	}
	public void setIscurr(String iscurr) {
		this.iscurr = iscurr;
	}
	public List<GongjijinDetailItem> getFundList() {
		return fundList;
	}
	public void setFundList(List<GongjijinDetailItem> fundList) {
		this.fundList = fundList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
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
	
}
