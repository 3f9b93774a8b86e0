/*
 * Holds a list of MsgEntity messages on top of CacheableEntity; the getter returns the same list
 * reference that the setter stored.
 */
package com.ixlavik.intelligenceportal.model.setting;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

/**
 * 消息列表
 */
public class MsgList extends CacheableEntity {

	private List<MsgEntity> userMessageList;

	public List<MsgEntity> getUserMessageList() {
		return userMessageList;
	}

	public void setUserMessageList(List<MsgEntity> userMessageList) {
		this.userMessageList = userMessageList;
	}

}
