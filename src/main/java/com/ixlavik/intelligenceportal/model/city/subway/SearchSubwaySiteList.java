/*
 * Wraps a list of SubwaySite stations. The setter keeps the caller's list reference as given, so
 * later changes to that list show through the getter.
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.List;

/**
 * 
 * 地铁路线-站点信息列表 <p>
 * Title: SearchSubwaySiteList.java</p>
 * Description: 该类为SubwaySite实体类的数组类。 用于拿到地铁站点信息。</p>
 */
public class SearchSubwaySiteList {

	private List<SubwaySite> subwaySiteEntityList;

	public List<SubwaySite> getSubwaySiteEntityList() {
		return subwaySiteEntityList;
	}

	public void setSubwaySiteEntityList(List<SubwaySite> subwaySiteEntityList) {
		this.subwaySiteEntityList = subwaySiteEntityList;
	}

}
