/*
 * Keeps one collection record as four text values, each with its own getter and setter, and no
 * parsing or checking.
 */
package com.ixlavik.intelligenceportal.model.city.blood;

public class BloodCollections {
	/**
	 * Field names start with a capital letter, while the accessors use the usual getNum and setNum
	 * form.
	 */
	private String Num;
	private String ColTime;
	private String ColType;
	private String ColBlood;
	public String getNum() {
		return Num;
	}
	public void setNum(String num) {
		Num = num;
	}
	public String getColTime() {
		return ColTime;
	}
	public void setColTime(String colTime) {
		ColTime = colTime;
	}
	public String getColType() {
		return ColType;
	}
	public void setColType(String colType) {
		ColType = colType;
	}
	public String getColBlood() {
		return ColBlood;
	}
	public void setColBlood(String colBlood) {
		ColBlood = colBlood;
	}
	
	
}
