/*
 * Holds a list of FeedbackEntity records on top of CacheableEntity; the setter stores the caller's
 * list reference as it is.
 */
package com.ixlavik.intelligenceportal.model.setting;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

/**
 * 查看用户反馈列表(包括未回复、已回复、处理中、已处理、处理失败)
 */
public class FeedbackList extends CacheableEntity {

	private List<FeedbackEntity> userSuggestList;

	public List<FeedbackEntity> getUserSuggestList() {
		return userSuggestList;
	}

	public void setUserSuggestList(List<FeedbackEntity> userSuggestList) {
		this.userSuggestList = userSuggestList;
	}

}
