/*
 * Holds ShopEntity records in MessageList, which stays null until set; the setter keeps the passed
 * list reference itself.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.business;

import java.util.List;

public class ShopList {
	List<ShopEntity> MessageList;

	public List<ShopEntity> getMessageList() {
		return MessageList;
	}

	public void setMessageList(List<ShopEntity> messageList) {
		MessageList = messageList;
	}
	

}
