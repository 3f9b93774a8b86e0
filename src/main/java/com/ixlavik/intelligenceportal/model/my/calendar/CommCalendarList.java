package com.ixlavik.intelligenceportal.model.my.calendar;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "CommCalendarList")
public class CommCalendarList {
	@DatabaseField(generatedId = true)
	private int ID; // ID
	/**
	 * This field has no DatabaseField annotation, so ORMLite neither stores nor loads the list.
	 */
	private List<MyCalendarEntity> commCalendarList;

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public List<MyCalendarEntity> getCommCalendarList() {
		return commCalendarList;
	}
	public void setCommCalendarList(List<MyCalendarEntity> commCalendarList) {
		this.commCalendarList = commCalendarList;
	}
}
