package com.norvitia.ejt.base.controller.trafficcontrol;

/**
 * 交通管制Controller接口类
 * @ClassName: TrafficControlControllerInterface
 */
public interface TrafficControlControllerInterface {
	/**
	 * 根据经纬度获取管制信息
	 */
	public void queryTrafficControlByLonLat(String lat,String lon,String range);
	/**
	 * 查询简易地图
	 */
	public void qeuryTrafficSimpleMap(Integer index);
}
