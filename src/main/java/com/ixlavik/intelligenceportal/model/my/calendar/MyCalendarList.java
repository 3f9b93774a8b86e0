/*
 * Holds a list of MyCalendarEntity items in an ORMLite-mapped class whose ID is assigned by the
 * database when a row is created.
 */
package com.ixlavik.intelligenceportal.model.my.calendar;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "MyCalendarList")
public class MyCalendarList {
	@DatabaseField(generatedId = true)
	private int ID; // ID

	/**
	 * This list has no DatabaseField annotation, so it lives only in memory and is never written
	 * to the table.
	 */
	private List<MyCalendarEntity> myCalendarList;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public List<MyCalendarEntity> getMyCalendarList() {
		return myCalendarList;
	}

	public void setMyCalendarList(List<MyCalendarEntity> myCalendarList) {
		this.myCalendarList = myCalendarList;
	}

	

	
}
