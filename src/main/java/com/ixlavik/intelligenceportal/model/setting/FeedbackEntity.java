/*
 * Holds one feedback record as four strings with plain accessors. The reply flag is text rather
 * than a boolean, so readers compare it as a string, and nothing here ties it to the reply text.
 */
package com.ixlavik.intelligenceportal.model.setting;


/**
 * 意见反馈记录
 */
public class FeedbackEntity {

	private String userSuggest;
	private String createTime;
	private String isReply;
	private String replyContent;

	public String getUserSuggest() {
		return userSuggest;
	}

	public void setUserSuggest(String userSuggest) {
		this.userSuggest = userSuggest;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsReply() {
		return isReply;
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
