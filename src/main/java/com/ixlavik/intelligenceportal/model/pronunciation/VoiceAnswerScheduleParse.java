package com.ixlavik.intelligenceportal.model.pronunciation;

import com.google.gson.Gson;

/**
 * 智能答复,日程 (the "answer" of a schedule reply).
 */
public class VoiceAnswerScheduleParse {
	/**
	 * Filled by Gson from the keys date, time and action; absent keys stay null.
	 */
	private String date;
	private String time;
	private String action;

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getAction() {
		return action;
	}

	/**
	 * Parses the "answer" object of a reply; a malformed string throws.
	 */
	public static VoiceAnswerScheduleParse parse(String jsonStr) throws Exception {
		try {
			return new Gson().fromJson(jsonStr, VoiceAnswerScheduleParse.class);
		} catch (Exception e) {
			// Wraps Gson's error in one checked type; a null or empty string returns null.
			throw new Exception(e);
		}
	}
}
