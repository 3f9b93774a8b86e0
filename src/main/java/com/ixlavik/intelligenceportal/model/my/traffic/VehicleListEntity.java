/*
 * Wraps a list of DriverCarEntity objects in one object; the setter keeps the caller's list
 * reference and the getter returns that same list, so later changes to it show through.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import java.util.List;

/**
 * 我的-车驾服务,车辆列表(用来请求数据)
 */
public class VehicleListEntity {

	private List<DriverCarEntity> driverCarEntityList;

	public List<DriverCarEntity> getDriverCarEntityList() {
		return driverCarEntityList;
	}

	public void setDriverCarEntityList(
			List<DriverCarEntity> driverCarEntityList) {
		this.driverCarEntityList = driverCarEntityList;
	}

}
