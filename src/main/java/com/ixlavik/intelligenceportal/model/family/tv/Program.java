/*
 * Carries seven string values, each with a plain getter and setter that store and return the value
 * unchanged. Start and end times are plain text, so no ordering between them is checked.
 */
package com.ixlavik.intelligenceportal.model.family.tv;

public class Program {
	/**
	 * No annotations appear here, so this type declares no table mapping, unlike Channel.
	 */
	private String PROGRAM_NAME; 
	private String DESCRIPTION;
	private String CREATE_TIME; 
	private String ASSET_ID;
	private String CHANNEL_ID; 
	/**
	 * Kept as raw strings; nothing here parses them or checks that START_TIME comes before
	 * END_TIME.
	 */
	private String START_TIME;
	private String END_TIME;

	public String getPROGRAM_NAME() {
		return this.PROGRAM_NAME;
	}

	public void setPROGRAM_NAME(String value) {
		this.PROGRAM_NAME = value;
	}

	public String getDESCRIPTION() {
		return this.DESCRIPTION;
	}

	public void setDESCRIPTION(String value) {
		this.DESCRIPTION = value;
	}

	public String getCREATE_TIME() {
		return this.CREATE_TIME;
	}

	public void setCREATE_TIME(String value) {
		this.CREATE_TIME = value;
	}

	public String getASSET_ID() {
		return this.ASSET_ID;
	}

	public void setASSET_ID(String value) {
		this.ASSET_ID = value;
	}

	public String getCHANNEL_ID() {
		return this.CHANNEL_ID;
	}

	public void setCHANNEL_ID(String value) {
		this.CHANNEL_ID = value;
	}

	public String getSTART_TIME() {
		return this.START_TIME;
	}

	public void setSTART_TIME(String value) {
		this.START_TIME = value;
	}

	public String getEND_TIME() {
		return this.END_TIME;
	}

	public void setEND_TIME(String value) {
		this.END_TIME = value;
	}

}
