/*
 * Holds one reservation account's details, all as strings with no validation, so counts such as
 * breakTimes and flags such as iscurr stay in text form. It is Serializable, so a whole instance
 * can be written to and read back from an object stream.
 */
package com.ixlavik.intelligenceportal.model.city.reservation;

import java.io.Serializable;

public class ReservationEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after compatible edits
	 * to the class. Changing the number makes old streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 723680281234250036L;
	
	private String returnFlag;
	private String yuyueAccount;
	private String iDType;
	private String iDNum;
	private String name;
	private String gender;
	private String phone;
	private String state;
	private String breakTimes;
	private String bindingId;
	/**
	 * ReservedTime is the only field that starts with an upper-case letter, but its accessors are
	 * still named getReservedTime and setReservedTime.
	 */
	private String ReservedTime;
	private String iscurr;

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getYuyueAccount() {
		return yuyueAccount;
	}

	public void setYuyueAccount(String yuyueAccount) {
		this.yuyueAccount = yuyueAccount;
	}

	/**
	 * The accessors keep the field's lower-case first letter, giving getiDType and getiDNum rather
	 * than getIDType and getIDNum. This matters to any code that finds properties by method name.
	 */
	public String getiDType() {
		return iDType;
	}

	public void setiDType(String iDType) {
		this.iDType = iDType;
	}

	public String getiDNum() {
		return iDNum;
	}

	public void setiDNum(String iDNum) {
		this.iDNum = iDNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBreakTimes() {
		return breakTimes;
	}

	public void setBreakTimes(String breakTimes) {
		this.breakTimes = breakTimes;
	}

	public String getBindingId() {
		return bindingId;
	}

	public void setBindingId(String bindingId) {
		this.bindingId = bindingId;
	}

	public String getReservedTime() {
		return ReservedTime;
	}

	public void setReservedTime(String ReservedTime) {
		this.ReservedTime = ReservedTime;
	}

	public String getIscurr() {
		return iscurr;
	}

	public void setIscurr(String iscurr) {
		this.iscurr = iscurr;
	}

	@Override
	public String toString() {
		// Lists all twelve instance fields in declaration order, and string concatenation prints
		// any null field as "null". The output includes the identity number and phone in full, so
		// it carries personal data wherever it is logged.
		return "ReservationEntity [returnFlag=" + returnFlag
				+ ", yuyueAccount=" + yuyueAccount + ", iDType=" + iDType
				+ ", iDNum=" + iDNum + ", name=" + name + ", gender=" + gender
				+ ", phone=" + phone + ", state=" + state + ", breakTimes="
				+ breakTimes + ", bindingId=" + bindingId + ", ReservedTime="
				+ ReservedTime + ", iscurr=" + iscurr + "]";
	}

}
