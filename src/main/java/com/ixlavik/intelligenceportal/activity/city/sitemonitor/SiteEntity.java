/*
 * Holds one site group's record as raw string fields with getters and setters. It is Serializable
 * so it can be passed between screens in extras.
 */
package com.ixlavik.intelligenceportal.activity.city.sitemonitor;

import java.io.Serializable;

public class SiteEntity implements Serializable {

	/**
	 * A fixed version 1 keeps earlier serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String cgName;
	private String cgOrder;
	/**
	 * The count is kept as text and must be parsed before any arithmetic; parsing fails on empty
	 * or non-numeric values.
	 */
	private String count;
	private String deleteFlag;
	private String createTime;
	private String updateTime;
	private String currRecNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCgName() {
		return cgName;
	}

	public void setCgName(String cgName) {
		this.cgName = cgName;
	}

	public String getCgOrder() {
		return cgOrder;
	}

	public void setCgOrder(String cgOrder) {
		this.cgOrder = cgOrder;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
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
