/*
 * Maps a row that links one Schedule and one Meeting by foreign key, with an ID generated on
 * insert.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 工具：日程与会议
 */
@DatabaseTable(tableName = "ToolGroup")
public class ToolGroup {

	@DatabaseField(generatedId = true)
	private int ID;
	/**
	 * With foreignAutoCreate, ORMLite inserts the referenced object when this row is created if
	 * that object's id is still unset, so it need not be saved first.
	 */
	@DatabaseField(foreign = true, foreignAutoCreate = true)
	private Schedule schedule;
	@DatabaseField(foreign = true, foreignAutoCreate = true)
	private Meeting meeting;

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public Meeting getMeeting() {
		return meeting;
	}

	public void setMeeting(Meeting meeting) {
		this.meeting = meeting;
	}
}
