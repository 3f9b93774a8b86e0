package com.norvitia.ejt.base.controller.trafficcontrol;

import com.norvitia.ejt.base.model.TrafficControl;

import java.util.List;

/**
 * 交通管制接口回调方法
 * @ClassName: TrafficControlControllerCallback
 */
public interface TrafficControlControllerCallback {
	/**
	 * 根据经纬度获取管制信息
	 */
	public void onQueryTrafficControlByLonLat(List<TrafficControl> result);
	/**
	 * 查询简易地图
	 */
	public void onQueryTrafficSimpleMapResult(String url);
}
