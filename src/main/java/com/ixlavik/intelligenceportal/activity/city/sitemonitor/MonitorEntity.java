/*
 * Holds one monitored device's record as plain string fields with getters and setters. It is
 * Serializable so it can travel in intent extras or bundles.
 */
package com.ixlavik.intelligenceportal.activity.city.sitemonitor;

import java.io.Serializable;

public class MonitorEntity implements Serializable {

	/**
	 * A fixed version 1 keeps earlier serialized copies readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String cgId;
	private String deviceName;
	private String deviceUrl;
	/**
	 * Held as text, so any numeric ordering needs parsing first; compared as strings, "10" sorts
	 * before "9".
	 */
	private String deviceOrder;
	private String deleteFlag;
	private String createTime;
	private String updateTime;
	/**
	 * No field is parsed or checked on set; whatever text the source held is stored as is.
	 */
	private String currRecNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCgId() {
		return cgId;
	}

	public void setCgId(String cgId) {
		this.cgId = cgId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceUrl() {
		return deviceUrl;
	}

	public void setDeviceUrl(String deviceUrl) {
		this.deviceUrl = deviceUrl;
	}

	public String getDeviceOrder() {
		return deviceOrder;
	}

	public void setDeviceOrder(String deviceOrder) {
		this.deviceOrder = deviceOrder;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCurrRecNum() {
		return currRecNum;
	}

	public void setCurrRecNum(String currRecNum) {
		this.currRecNum = currRecNum;
	}

}
