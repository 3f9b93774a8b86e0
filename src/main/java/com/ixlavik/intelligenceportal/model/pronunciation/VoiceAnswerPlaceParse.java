package com.ixlavik.intelligenceportal.model.pronunciation;

import com.google.gson.Gson;

/**
 * 智能答复,地点查询 (the "answer" of a place reply).
 */
public class VoiceAnswerPlaceParse {
	private String focus;

	public String getFocus() {
		return focus;
	}

	/**
	 * Parses the "answer" object of a reply; a malformed string throws.
	 */
	public static VoiceAnswerPlaceParse parse(String jsonStr) throws Exception {
		try {
			return new Gson().fromJson(jsonStr, VoiceAnswerPlaceParse.class);
		} catch (Exception e) {
			// Wraps Gson's error in one checked type; a null or empty string returns null instead
			// of throwing.
			throw new Exception(e);
		}
	}
}
