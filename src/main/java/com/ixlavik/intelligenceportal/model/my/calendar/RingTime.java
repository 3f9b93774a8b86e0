/*
 * Describes one reminder (time, content, reminder flag, deletion marker and task id) as strings.
 * The static parse method builds an instance from JSON, and the class is Serializable so an
 * instance can be passed or stored whole.
 */
package com.ixlavik.intelligenceportal.model.my.calendar;

import com.google.gson.Gson;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "RingTime")
public class RingTime implements Serializable {
	/**
	 * A fixed value keeps instances serialized earlier readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 上次时间
	 */
	private String createTime; // 上次同步时间
	/**
	 * 闹钟中铃声的相关内容。包括时间和内容
	 */
	private String remindTime; // 提醒时间
	private String taskContent; // 内容
	private String remindFlagNew; // 是否提醒
	private String isDelete;
	private String taskId; // 闹钟id
	

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getTaskContent() {
		return taskContent;
	}

	public void setTaskContent(String taskContent) {
		this.taskContent = taskContent;
	}

	public String getRemindFlagNew() {
		return remindFlagNew;
	}

	public void setRemindFlagNew(String remindFlagNew) {
		this.remindFlagNew = remindFlagNew;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * 将json字符串 转成RingTimeBean
	 * 
	 * @param jsonStr
	 * 
	 * @return RingTime
	 * @throws Exception
	 */
	public static RingTime parse(String jsonStr) throws Exception {

		// Gson matches JSON keys to the field names of this class, such as remindTime and taskId,
		// so renaming a field changes which key it reads; a null jsonStr yields null.
		Gson gson = new Gson();
		RingTime RingTime = null;
		try {
			RingTime = gson.fromJson(jsonStr, RingTime.class);
		} catch (Exception e) {
			// Any Gson failure is rethrown as a bare Exception with no message or cause, so
			// callers can only tell that parsing failed.
			throw new Exception();
		}
		return RingTime;
	}

}
