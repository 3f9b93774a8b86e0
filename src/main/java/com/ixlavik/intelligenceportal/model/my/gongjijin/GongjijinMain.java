/*
 * Maps one per-user result row to an ORMLite table with a generated id and a _user column. The
 * linked base info is held only in memory, so it is null after a plain query and has to be loaded
 * and set separately.
 */
package com.ixlavik.intelligenceportal.model.my.gongjijin;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 公积金查询结果(按 _user 存取)；基本信息另存于 FundBaseInfo 表
 */
@DatabaseTable(tableName = "GongjijinMain")
public class GongjijinMain {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String _user;
	/** Not a column: stored in the FundBaseInfo table. */
	private FundBaseInfo fundBaseInfo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String get_user() {
		return _user;
	}

	public void set_user(String _user) {
		this._user = _user;
	}

	public FundBaseInfo getFundBaseInfo() {
		return fundBaseInfo;
	}

	public void setFundBaseInfo(FundBaseInfo fundBaseInfo) {
		this.fundBaseInfo = fundBaseInfo;
	}
}
