/*
 * Wraps a list of SubwayLine objects. The setter stores the given reference and the getter returns
 * that same reference, which is null until set.
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.List;

/**
 * 全部地铁信息
 * */
public class AllSubwayLine {

	/**
	 * 地铁线路列表
	 * */
	private List<SubwayLine> allSubwayLine;

	public List<SubwayLine> getAllSubwayLine() {
		return allSubwayLine;
	}

	public void setAllSubwayLine(List<SubwayLine> allSubwayLine) {
		this.allSubwayLine = allSubwayLine;
	}
}
