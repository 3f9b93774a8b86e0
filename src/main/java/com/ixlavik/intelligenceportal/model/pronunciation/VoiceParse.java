/*
 * Parses JSON with Gson into a list of VoiceNode answers read from the key resultList.
 */
package com.ixlavik.intelligenceportal.model.pronunciation;

import com.google.gson.Gson;

import java.util.List;

public class VoiceParse {
/**
 *  智能回答列表解析
 */
	List<VoiceNode> resultList;

	public List<VoiceNode> getResultList() {
		return resultList;
	}

	public void setResultList(List<VoiceNode> resultList) {
		this.resultList = resultList;
	}
	
	/**
	 * As in the other parse methods here, null or empty input returns null, and any Gson error
	 * becomes a plain Exception.
	 */
	public static VoiceParse parse(String jsonStr)
			throws Exception {
		Gson parser = new Gson();
		VoiceParse node = null;
		try {
			node = parser.fromJson(jsonStr, VoiceParse.class);
		} catch (Exception e) {

			throw new Exception();
		}
		return node;
	}
}
