/*
 * Wraps the list of SubwayExit records for a station. The setter stores the caller's list
 * reference as given, and the getter returns it unchanged.
 */
package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.List;

/**
 * 
 * 地铁站出口-查询器 <p>Description:
 * 该类为SubwayExit实体类的数组类。 用于拿到地铁站点出口信息。</p>
 */
public class SubwaySiteExitList {

	/**
	 * 地铁站出口列表
	 */
	private List<SubwayExit> subwayExportEntityList;

	/**
	 * 获得地铁站出口列表
	 * 
	 * @return 返回List数据
	 */
	public List<SubwayExit> getSubwayExportEntityList() {
		// This returns null if the setter was never called, so callers must check for null before
		// iterating.
		return subwayExportEntityList;
	}

	/**
	 * 设置地铁站出口列表参数
	 * 
	 * @param subwayExportEntityList
	 */
	public void setSubwayExportEntityList(
			List<SubwayExit> subwayExportEntityList) {
		this.subwayExportEntityList = subwayExportEntityList;
	}
}
