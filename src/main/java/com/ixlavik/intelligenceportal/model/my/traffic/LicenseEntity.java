/*
 * Serializable holder of one licence record's string fields and a list of PeccancyEntity items,
 * with no persistence annotations. Its one derived value is getdLincenseTypeName, which turns the
 * dLicenseType code into a letter. Every other method just reads or writes a field.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import java.io.Serializable;
import java.util.List;

public class LicenseEntity implements Serializable {
	/**
	 * Fixed at 1; changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * String flag; the class gives it no defined values and never reads it itself.
	 */
	private String isBand;
	private String integration;// 驾驶证当前积分
	private String factualTime;// 实习期满时间
	private String dLicenseType;// 准驾车型
	private String createTime;
	private String createUser;
	private String updateTime;
	private String updateUser;
	private String iscuur;// 是否年审年检
	/**
	 * Held as text and set apart from peccancyEntityList; nothing here keeps the two in agreement.
	 */
	private String currNum;// 违章条数
	private String currDate;
	private String dLicenseId;
	private String fileNumber;
	private String userId;
	private String userName;
	private String bandingAccount;
	private String isExample;
	private String idNumber;
	/**
	 * Java serialization writes this list too, so its elements must be serializable when an
	 * instance is written.
	 */
	private List<PeccancyEntity> peccancyEntityList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getdLicenseId() {
		return dLicenseId;
	}

	public void setdLicenseId(String dLicenseId) {
		this.dLicenseId = dLicenseId;
	}

	public String getIntegration() {
		return integration;
	}

	public void setIntegration(String integration) {
		this.integration = integration;
	}

	public String getFactualTime() {
		return factualTime;
	}

	public void setFactualTime(String factualTime) {
		this.factualTime = factualTime;
	}

	public String getdLicenseType() {
		return dLicenseType;
	}

	public void setdLicenseType(String dLicenseType) {
		this.dLicenseType = dLicenseType;
	}

	/**
	 * Maps the stored code through fixed cases: "0" gives "A", "1" gives "B", "2" gives "C".
	 * Example: after setdLicenseType("1") this returns "B". For "3", " 1" or any other text the
	 * result stays empty, because equals compares exact strings with no trimming.
	 */
	public String getdLincenseTypeName() {
		// The empty string is the result both for null and for every unmatched code, so callers
		// cannot tell those two cases apart.
		String dLicenseTypeName = "";
		// Guards the equals calls, which would throw NullPointerException on a null dLicenseType.
		if (null != dLicenseType) {
			if (dLicenseType.equals("0")) {
				dLicenseTypeName = "A";
			} else if (dLicenseType.equals("1")) {
				dLicenseTypeName = "B";
			} else if (dLicenseType.equals("2")) {
				dLicenseTypeName = "C";
			}

		}
		return dLicenseTypeName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCurrDate() {
		return currDate;
	}

	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}

	public String getCurrNum() {
		return currNum;
	}

	public void setCurrNum(String currNum) {
		this.currNum = currNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<PeccancyEntity> getPeccancyEntityList() {
		return peccancyEntityList;
	}

	public void setPeccancyEntityList(List<PeccancyEntity> peccancyEntityList) {
		this.peccancyEntityList = peccancyEntityList;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getIscuur() {
		return iscuur;
	}

	public void setIscuur(String iscuur) {
		this.iscuur = iscuur;
	}

	public String getFileNumber() {
		return fileNumber;
	}

	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBandingAccount() {
		return bandingAccount;
	}

	public void setBandingAccount(String bandingAccount) {
		this.bandingAccount = bandingAccount;
	}

	public String getIsExample() {
		return isExample;
	}

	public void setIsExample(String isExample) {
		this.isExample = isExample;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getIsBand() {
		return isBand;
	}

	public void setIsBand(String isBand) {
		this.isBand = isBand;
	}
}
