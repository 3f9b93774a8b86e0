/*
 * Holds DoctorEntity records in a private MessageList that stays null until set; the setter keeps
 * the passed list reference.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.doctor;

import java.util.List;

public class DoctorList {

	private List<DoctorEntity> MessageList;

	public List<DoctorEntity> getMessageList() {
		return MessageList;
	}

	public void setMessageList(List<DoctorEntity> messageList) {
		MessageList = messageList;
	}
}
