/*
 * Serializable holder of one record's string fields plus a list of PeccancyEntity items, with no
 * persistence annotations and no conversion logic. Counts, times and flags all stay as text
 * exactly as set, so callers must parse them when they need numbers or dates.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-static field, including peccancyEntityList, so the list's
 * elements must be serializable when an instance is written.
 */
public class DriverCarEntity implements Serializable {
	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and driverCarId are separate strings; nothing here links them or derives one from the
	 * other.
	 */
	private String id;
	private String driverCarId;
	private String createTime;
	private String createUser;
	private String updateTime;
	private String updateUser;
	private String driverCarType;
	private String inspectionTime;
	private String iscuur;// 是否年审年检
	private String count;// 违章条数
	/**
	 * Set independently of count; nothing here keeps count equal to this list's size, so code that
	 * shows both cannot assume they agree.
	 */
	private List<PeccancyEntity> peccancyEntityList;
	private String username;
	private String bandingAccount;
	/**
	 * String flag with no values defined in this class; it starts null like every field.
	 */
	private String isExample;
	private String idNumber;
	private String checkState;
	private String carColor;

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBandingAccount() {
		return bandingAccount;
	}

	public void setBandingAccount(String bandingAccount) {
		this.bandingAccount = bandingAccount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDriverCarId() {
		return driverCarId;
	}

	public void setDriverCarId(String driverCarId) {
		this.driverCarId = driverCarId;
	}

	public String getInspectionTime() {
		return inspectionTime;
	}

	public void setInspectionTime(String inspectionTime) {
		this.inspectionTime = inspectionTime;
	}

	public String getDriverCarType() {
		return driverCarType;
	}

	public void setDriverCarType(String driverCarType) {
		this.driverCarType = driverCarType;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<PeccancyEntity> getPeccancyEntityList() {
		return peccancyEntityList;
	}

	public void setPeccancyEntityList(List<PeccancyEntity> peccancyEntityList) {
		this.peccancyEntityList = peccancyEntityList;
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

	public String getCheckState() {
		return checkState;
	}

	public void setCheckState(String checkState) {
		this.checkState = checkState;
	}

}
