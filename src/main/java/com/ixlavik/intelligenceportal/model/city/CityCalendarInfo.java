/*
 * Pairs a current-date text with a list of CalendarInfo entries; both are returned and stored as
 * the exact references given, with no copying or checks.
 */
package com.ixlavik.intelligenceportal.model.city;

import com.ixlavik.intelligenceportal.model.my.CalendarInfo;

import java.util.List;

public class CityCalendarInfo {

	private String text_curDate;
	private List<CalendarInfo> list_cal_info;

	public String getText_curDate() {
		return text_curDate;
	}
	public void setText_curDate(String text_curDate) {
		this.text_curDate = text_curDate;
	}
	public List<CalendarInfo> getList_cal_info() {
		return list_cal_info;
	}
	public void setList_cal_info(List<CalendarInfo> list_cal_info) {
		this.list_cal_info = list_cal_info;
	}
}
