/*
 * Carries the parameters of a tax information request as plain strings. It has no ORMLite or other
 * annotations, so nothing here persists it. Every field starts null, and each setter stores its
 * argument without checks or defaults.
 */
package com.ixlavik.intelligenceportal.model.my.tax;

public class TaxInfoReq {

	private String userId;
	private String userType;
	private String currDate;
	private String currRecNum;
	/**
	 * isSample and isbind are strings rather than booleans. The class defines no accepted values,
	 * so callers must agree on the text they compare.
	 */
	private String isSample;
	private String isbind;
	private String bindAccountId;
	private String bindAccountPass;
	
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getCurrDate() {
		return currDate;
	}

	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}

	public String getCurrRecNum() {
		return currRecNum;
	}

	public void setCurrRecNum(String currRecNum) {
		this.currRecNum = currRecNum;
	}

	public String getIsSample() {
		return isSample;
	}

	public void setIsSample(String isSample) {
		this.isSample = isSample;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}

	public String getBindAccountId() {
		return bindAccountId;
	}

	public void setBindAccountId(String bindAccountId) {
		this.bindAccountId = bindAccountId;
	}

	public String getBindAccountPass() {
		return bindAccountPass;
	}

	public void setBindAccountPass(String bindAccountPass) {
		this.bindAccountPass = bindAccountPass;
	}
	
	
	
}
