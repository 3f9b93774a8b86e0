/*
 * ORMLite entity for table InsuranceDetail. The annotated fields become columns. The input and
 * output lists are plain Java fields that ORMLite neither writes nor reads, so callers fill them
 * separately.
 */
package com.ixlavik.intelligenceportal.model.my.socialInsurance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "InsuranceDetail")
public class InsuranceDetail {
	@DatabaseField
	private String _user;
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	/**
	 * The database assigns this on create, and ORMLite writes the generated key back into this
	 * field.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String type;
	@DatabaseField
	private String io;
	@DatabaseField
	private String date;
	
	private List<InsuranceInput> input;
	
	private List<InsuranceOutput> output;
	
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		this.ID = iD;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIo() {
		return io;
	}
	public void setIo(String io) {
		this.io = io;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<InsuranceInput> getInput() {
		return input;
	}
	public void setInput(List<InsuranceInput> input) {
		this.input = input;
	}
	public List<InsuranceOutput> getOutput() {
		return output;
	}
	public void setOutput(List<InsuranceOutput> output) {
		this.output = output;
	}
	
}
