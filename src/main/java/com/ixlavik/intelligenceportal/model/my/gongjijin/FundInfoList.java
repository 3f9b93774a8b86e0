/*
 * Stores a user's fund records as a row of the FundInfoList table, keyed by a database-generated
 * ID and tagged with the _user string.
 */
package com.ixlavik.intelligenceportal.model.my.gongjijin;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "FundInfoList")
public class FundInfoList {
	
	@DatabaseField
	private String _user;
	@DatabaseField(generatedId = true)
	private int ID;
	private List<FundNewInfoEntity> infoList;
	
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public List<FundNewInfoEntity> getInfoList() {
		return infoList;
	}
	public void setInfoList(List<FundNewInfoEntity> infoList) {
		this.infoList = infoList;
	}
	
	

}
