/*
 * Wraps one text item in a single string field with plain accessors.
 */
package com.ixlavik.intelligenceportal.model.my.calendar;


/**
 * 历史上的今天
 */
public class HistoryTodayEntity {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
