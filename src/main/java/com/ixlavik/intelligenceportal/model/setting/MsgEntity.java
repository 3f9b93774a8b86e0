/*
 * Holds one user message as five Serializable String fields, with plain getters and setters that
 * do no checking or conversion.
 */
package com.ixlavik.intelligenceportal.model.setting;

import java.io.Serializable;

/**
 * 消息返回
 */
public class MsgEntity implements Serializable {
	/**
	 * serialVersionUID is fixed at 1; changing it makes previously serialized messages fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/** 用户编号 **/
	private String userId;
	/** 消息内容 **/
	private String msgCon;
	/** 消息状态 **/
	private String msgState;
	/** 生成时间 **/
	private String insertTime;
	/** 当前消息编号 **/
	private String currRecNum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMsgCon() {
		return msgCon;
	}

	public void setMsgCon(String msgCon) {
		this.msgCon = msgCon;
	}

	/**
	 * Returns the state as raw text; nothing here limits it to a set of allowed values.
	 */
	public String getMsgState() {
		return msgState;
	}

	public void setMsgState(String msgState) {
		this.msgState = msgState;
	}

	/**
	 * insertTime is raw text, so sorting messages by time needs parsing first; a plain string sort
	 * works only if every value uses one fixed-width format.
	 */
	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getCurrRecNum() {
		return currRecNum;
	}

	public void setCurrRecNum(String currRecNum) {
		this.currRecNum = currRecNum;
	}

}
