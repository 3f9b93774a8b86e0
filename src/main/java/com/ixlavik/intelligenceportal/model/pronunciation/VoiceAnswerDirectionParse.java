/*
 * Describes a navigation answer as ten String fields, which the static parse method fills from
 * JSON through Gson. parse builds a new Gson instance on each call and maps JSON keys onto fields
 * by their exact names. JSON keys with no matching field are dropped, and fields whose keys are
 * missing stay null.
 */
package com.ixlavik.intelligenceportal.model.pronunciation;

import com.google.gson.Gson;

/**
 * 智能答复,导航
 */
public class VoiceAnswerDirectionParse {
	//所选区
	private String region;
	private String destination_region;
	private String origin;
	private String origin_region;
	private String focus;
	private String prompt;
	private String tactics;
	private String waypoints;
	private String mode;
	private String destination;

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getDestination_region() {
		return destination_region;
	}

	public void setDestination_region(String destination_region) {
		this.destination_region = destination_region;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOrigin_region() {
		return origin_region;
	}

	public void setOrigin_region(String origin_region) {
		this.origin_region = origin_region;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getTactics() {
		return tactics;
	}

	public void setTactics(String tactics) {
		this.tactics = tactics;
	}

	public String getWaypoints() {
		return waypoints;
	}

	public void setWaypoints(String waypoints) {
		this.waypoints = waypoints;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * A null or empty jsonStr makes Gson return null, so callers get null rather than an exception
	 * and must check for it.
	 */
	public static VoiceAnswerDirectionParse parse(String jsonStr)
			throws Exception {
		Gson parser = new Gson();
		VoiceAnswerDirectionParse node = null;
		try {
			node = parser.fromJson(jsonStr, VoiceAnswerDirectionParse.class);
		} catch (Exception e) {

			// Any Gson failure, such as malformed JSON, reaches the caller as a new Exception that
			// carries no message and no cause.
			throw new Exception();
		}
		return node;
	}

}
