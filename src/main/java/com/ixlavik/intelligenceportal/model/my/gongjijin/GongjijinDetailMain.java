/*
 * Stores a user-scoped row in the GongjijinDetailMain table with a generated ID; the funds list of
 * GongjijinDetailItem has no @DatabaseField and lives only in memory.
 */
package com.ixlavik.intelligenceportal.model.my.gongjijin;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "GongjijinDetailMain")
public class GongjijinDetailMain {
	
	@DatabaseField
	private String _user;
	@DatabaseField(generatedId = true)
	private int ID;
	/**
	 * Null after a query until set again.
	 */
	private List<GongjijinDetailItem> funds;
	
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
	public List<GongjijinDetailItem> getFunds() {
		return funds;
	}
	public void setFunds(List<GongjijinDetailItem> funds) {
		this.funds = funds;
	}
	
}
