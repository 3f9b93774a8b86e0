/*
 * Carries a speech query result: a text to be spoken, a type, a result count and a list of
 * SpeechContentEntity results.
 */
package com.ixlavik.intelligenceportal.model.pronunciation;

import java.util.List;

/**
 * 语音调用查询信息
 */
public class SpeechContentList {

	private String stringContent;// 话术播报

	/**
	 * resultCount is a String that is set on its own; nothing here keeps it equal to
	 * results.size().
	 */
	private String resultCount;
	private String type;
	private List<SpeechContentEntity> results;

	public String getStringContent() {
		return stringContent;
	}

	public void setStringContent(String stringContent) {
		this.stringContent = stringContent;
	}

	public String getResultCount() {
		return resultCount;
	}

	public void setResultCount(String resultCount) {
		this.resultCount = resultCount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<SpeechContentEntity> getResults() {
		return results;
	}

	public void setResults(List<SpeechContentEntity> results) {
		this.results = results;
	}

}
