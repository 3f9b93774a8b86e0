/*
 * Wraps a list of HistoryTodayEntity items; the getter hands back the same list reference the
 * setter stored.
 */
package com.ixlavik.intelligenceportal.model.my.calendar;

import java.util.List;

public class HistoryTodayList {
	private List<HistoryTodayEntity>historyTodayList;

	public List<HistoryTodayEntity> getHistoryTodayList() {
		return historyTodayList;
	}

	public void setHistoryTodayList(List<HistoryTodayEntity> historyTodayList) {
		this.historyTodayList = historyTodayList;
	}
	
}
