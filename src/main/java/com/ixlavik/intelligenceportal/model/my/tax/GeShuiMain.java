package com.ixlavik.intelligenceportal.model.my.tax;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

/**
 * 个税查询结果(按 _user 存取)；明细另存于 GeShui 表
 */
@DatabaseTable(tableName = "GeShuiMain")
public class GeShuiMain {

	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Same owner column as UserRow, declared here because this class does not extend it.
	 */
	@DatabaseField
	private String _user;
	/** Not a column: the details are stored in the GeShui table. */
	private List<GeShui> taxDetailList;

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

	/**
	 * Queries on this table leave this null; callers must fill it from GeShui.
	 */
	public List<GeShui> getTaxDetailList() {
		return taxDetailList;
	}

	public void setTaxDetailList(List<GeShui> taxDetailList) {
		this.taxDetailList = taxDetailList;
	}
}
