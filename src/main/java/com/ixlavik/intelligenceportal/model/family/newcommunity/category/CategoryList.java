/*
 * Holds CategoryEntity records in MessageList, which stays null until setMessageList is called.
 * The setter keeps the passed list reference itself.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity.category;

import java.util.List;

public class CategoryList{
	List<CategoryEntity> MessageList;

	public List<CategoryEntity> getMessageList() {
		return MessageList;
	}

	public void setMessageList(List<CategoryEntity> messageList) {
		MessageList = messageList;
	}
	
	


	

}
