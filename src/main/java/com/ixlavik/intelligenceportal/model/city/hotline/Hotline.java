/*
 * An ORMLite row for one hotline entry, stored in the hotline table under explicit upper-case
 * column names.
 */
package com.ixlavik.intelligenceportal.model.city.hotline;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "hotline")
public class Hotline implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int _ID;

	/**
	 * columnName fixes the stored name, so renaming the Java field leaves the table alone, while
	 * changing CALL_NAME or the other names stops existing rows from mapping.
	 */
	@DatabaseField(columnName = "CALL_NAME")
	private String callName;
	@DatabaseField(columnName = "CALL_NUMBER")
	private String callNumber;
	/**
	 * callType and callTypeName are kept side by side as text; nothing here keeps them consistent
	 * with each other.
	 */
	@DatabaseField(columnName = "CALL_TYPE")
	private String callType;
	@DatabaseField(columnName = "CALL_TYPE_NAME")
	private String callTypeName;

	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	public String getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getCallTypeName() {
		return callTypeName;
	}

	public void setCallTypeName(String callTypeName) {
		this.callTypeName = callTypeName;
	}

}
