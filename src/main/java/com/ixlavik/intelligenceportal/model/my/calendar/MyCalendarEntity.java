/*
 * Maps one schedule entry to an ORMLite table. Every field is a column; the integer id is
 * generated by the database on insert, and every other value, times and flags included, is stored
 * as a string. It is Serializable, so an instance can also be passed whole in serialized form.
 */
package com.ixlavik.intelligenceportal.model.my.calendar;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 一条日程(我的日程或公共活动)
 */
@DatabaseTable(tableName = "MyCalendarEntity")
public class MyCalendarEntity implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Left at 0 on a new object; ORMLite fills it in on create, so it is not set by hand before
	 * insert. taskId is a separate string key.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String taskId;
	@DatabaseField
	private String taskName;
	@DatabaseField
	private String taskContent;
	@DatabaseField
	private String createTime;
	/**
	 * Times are stored as text, so ordering by these columns compares strings: "9:00" sorts after
	 * "10:00".
	 */
	@DatabaseField
	private String startTime;
	@DatabaseField
	private String endTime;
	@DatabaseField
	private String address;
	@DatabaseField
	private String telphone;
	/**
	 * Flags are strings, not booleans, so queries have to match the exact stored text.
	 */
	@DatabaseField
	private String remindFlag;
	@DatabaseField
	private String remindTime;
	@DatabaseField
	private String resultFlag;
	/**
	 * havMyTask and havComTask are separate string columns, so one row can mark either, both or
	 * neither.
	 */
	@DatabaseField
	private String havMyTask;
	@DatabaseField
	private String havComTask;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskContent() {
		return taskContent;
	}

	public void setTaskContent(String taskContent) {
		this.taskContent = taskContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getRemindFlag() {
		return remindFlag;
	}

	public void setRemindFlag(String remindFlag) {
		this.remindFlag = remindFlag;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}

	public String getHavMyTask() {
		return havMyTask;
	}

	public void setHavMyTask(String havMyTask) {
		this.havMyTask = havMyTask;
	}

	public String getHavComTask() {
		return havComTask;
	}

	public void setHavComTask(String havComTask) {
		this.havComTask = havComTask;
	}
}
