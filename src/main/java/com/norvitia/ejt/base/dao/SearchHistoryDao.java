/*
 * Declares save and clear operations for bus line, bus stop and map search history; each takes no
 * arguments and returns nothing.
 */
package com.norvitia.ejt.base.dao;

public interface SearchHistoryDao {

	/**
	 * 保存公交线路的查询历史
	 */
	public void saveBuslineHistory();
	/**
	 * 保存公交站点的查询历史
	 */
	public void saveBusstopHistory();
	
	/**
	 * 保存地址的的查询历史
	 */
	public void saveMapHistory();
	
	/**
	 * 清空所有的公交线路历史
	 */
	public void delBuslineHistory();
	
	/**
	 * 清空所有的公交站点历史
	 */
	public void delBusstopHistory();
	/**
	 * 清空所有的地址查询历史
	 */
	public void delMapHistory();
}
