/*
 * Maps a channel onto the ORMLite table "channels" with a generated integer key and ten string
 * columns. Each field has a plain getter and setter with no checks or conversion, so values are
 * stored exactly as given and string columns stay null until set.
 */
package com.ixlavik.intelligenceportal.model.family.tv;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed to "channels", so renaming the class leaves the stored table name
 * unchanged.
 */
@DatabaseTable(tableName = "channels")
public class Channel {

	/**
	 * The database fills this key when a row is created; before that a new object holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * Kept as a string rather than a boolean, so any text can be stored and callers must compare
	 * it themselves.
	 */
	@DatabaseField
	private String iskeep;

	/**
	 * Columns take the field names as written, so renaming any field here changes the column it
	 * maps to.
	 */
	@DatabaseField
	private String ASSET_ID;

	@DatabaseField
	private String CALL_SIGN;

	@DatabaseField
	private String CHANNEL_CODE;

	@DatabaseField
	private String CHANNEL_NUMBER;

	@DatabaseField
	private String LOGO_URL;

	@DatabaseField
	private String SERVICE_ID;

	@DatabaseField
	private String TS_ID;

	@DatabaseField
	private String PROGRAM_NAME;

	/**
	 * Stored as plain text; no parsing or format check happens in this class.
	 */
	@DatabaseField
	private String START_TIME;

	
	
	
	public String getIskeep() {
		return iskeep;
	}

	public void setIskeep(String iskeep) {
		this.iskeep = iskeep;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getASSET_ID() {
		return this.ASSET_ID;
	}

	public void setASSET_ID(String value) {
		this.ASSET_ID = value;
	}

	public String getCALL_SIGN() {
		return this.CALL_SIGN;
	}

	public void setCALL_SIGN(String value) {
		this.CALL_SIGN = value;
	}

	public String getCHANNEL_CODE() {
		return this.CHANNEL_CODE;
	}

	public void setCHANNEL_CODE(String value) {
		this.CHANNEL_CODE = value;
	}

	public String getCHANNEL_NUMBER() {
		return this.CHANNEL_NUMBER;
	}

	public void setCHANNEL_NUMBER(String value) {
		this.CHANNEL_NUMBER = value;
	}

	public String getLOGO_URL() {
		return this.LOGO_URL;
	}

	public void setLOGO_URL(String value) {
		this.LOGO_URL = value;
	}

	public String getSERVICE_ID() {
		return this.SERVICE_ID;
	}

	public void setSERVICE_ID(String value) {
		this.SERVICE_ID = value;
	}

	public String getTS_ID() {
		return this.TS_ID;
	}

	public void setTS_ID(String value) {
		this.TS_ID = value;
	}

	public String getPROGRAM_NAME() {
		return this.PROGRAM_NAME;
	}

	public void setPROGRAM_NAME(String value) {
		this.PROGRAM_NAME = value;
	}

	public String getSTART_TIME() {
		return this.START_TIME;
	}

	public void setSTART_TIME(String value) {
		this.START_TIME = value;
	}

}
