package com.norvitia.ejt.base.controller.tollstation;

/**
 * 收费站管理接口
 *
 */
public interface TollStationControllerInterface {
	/**
	 * 获取收费站列表
	 */
	public void queryTollStationlist();
	
	/**
	 * 收费站详情
	 * @param tollstationid----收费站的id
	 */
	public void querytollstationdetail(String tollstationid);
}
