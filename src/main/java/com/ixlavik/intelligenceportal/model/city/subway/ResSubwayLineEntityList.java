/*
 * Wraps a list of SubwaySiteList line entries. The stored list is the caller's own reference and
 * is null until set.
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.List;

/**
 * 
 * 地铁线路列表. 该类为SubwaySiteList实体类的数组类。 用于拿到地铁站点信息。
 * */
public class ResSubwayLineEntityList {

	/**
	 * Each element carries one line's details together with that line's own list of stations.
	 */
	private List<SubwaySiteList> resSubwayLineEntityList;

	public List<SubwaySiteList> getResSubwayLineEntityList() {
		return resSubwayLineEntityList;
	}

	public void setResSubwayLineEntityList(List<SubwaySiteList> resSubwayLineEntityList) {
		this.resSubwayLineEntityList = resSubwayLineEntityList;
	}
}
