/*
 * Maps one row of the hotline_history table through ORMLite annotations. Each row records a call's
 * name, number, date-time text, user and count, and every column except the generated id is a
 * string.
 */
package com.ixlavik.intelligenceportal.model.city.hotline;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "hotline_history")
public class HotlineHistory
{
	/**
	 * generatedId lets the database assign the key on insert, so new rows are created without
	 * setting it and ORMLite fills it in afterwards.
	 */
	@DatabaseField(columnName = "CALL_HISTORY_ID", generatedId = true)
	private int callHisId;
	@DatabaseField(columnName = "CALL_HISTORY_NAME")
	private String callHisName;
	@DatabaseField(columnName = "CALL_HISTORY_NUMBER")
	private String callHisNumber;
	@DatabaseField(columnName = "CALL_HISTORY_DATE_TIME")
	private String callHisDateTime;
	@DatabaseField(columnName = "CALL_USER")
	private String _user;
	/**
	 * The column default is "1", so a row created without a count starts at one. Because the count
	 * is kept as text, raising it means parsing it to a number and writing it back as a string.
	 */
	@DatabaseField(columnName = "CALL_HISTORY_SUM",defaultValue="1")
	private String callHisSum;
	
	

	/**
	 * The accessors keep the leading underscore of _user in their names, so anything that finds
	 * this property by method name must use get_user and set_user.
	 */
	public String get_user() {
		return _user;
	}

	public void set_user(String _user) {
		this._user = _user;
	}

	public String getCallHisSum() {
		return callHisSum;
	}

	public void setCallHisSum(String callHisSum) {
		this.callHisSum = callHisSum;
	}

	public int getCallHisId()
	{
		return callHisId;
	}

	public void setCallHisId(int callHisId)
	{
		this.callHisId = callHisId;
	}

	public String getCallHisName()
	{
		return callHisName;
	}

	public void setCallHisName(String callHisName)
	{
		this.callHisName = callHisName;
	}

	public String getCallHisNumber()
	{
		return callHisNumber;
	}

	public void setCallHisNumber(String callHisNumber)
	{
		this.callHisNumber = callHisNumber;
	}

	public String getCallHisDateTime()
	{
		return callHisDateTime;
	}

	public void setCallHisDateTime(String callHisDateTime)
	{
		this.callHisDateTime = callHisDateTime;
	}
}
