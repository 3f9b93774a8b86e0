/*
 * Maps the SocialList table, pairing a generated id with a user, and carries a list of
 * SocialSecurityDetail entries in memory only.
 */
package com.ixlavik.intelligenceportal.model.my.social;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "SocialList")
public class SocialList {
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String _user;
	/**
	 * Without DatabaseField, ORMLite neither saves nor loads this list.
	 */
	private List<SocialSecurityDetail> infoList;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String get_user() {
		return _user;
	}

	public void set_user(String user) {
		_user = user;
	}

	public List<SocialSecurityDetail> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<SocialSecurityDetail> infoList) {
		this.infoList = infoList;
	}

}
