/*
 * Bus query operations by line name, stop name, area, combined name, line and direction, and start
 * and end coordinates. Each method returns void, and BuslineController implements each one by
 * starting a task.
 */
package com.norvitia.ejt.base.controller.bussline;

public interface BuslineControllerInterface {
	
	void queryBuslineByBusName(String busName);
	
	
	void queryBuslineByBusstopName(String name);
	
	/**
	 * Coordinates come as strings, with latitude before longitude.
	 */
	void queryBuslineByArea(String radius,String lat,String lng);
	
	void queryBuslineAndSite(String name);
	
	void queryBusesByBusline(String busName,String direction);

	void queryBusNumByBusline(String busname,String direction);
	
	/**
	 * queryType is sent to the server and copied into the results.
	 */
	void queryTrasit(String stlng, String stlat, String endlng,
			String endlat, final String queryType);
	
	void queryBusNumByBuslineAndBusstop(String busname,String sitename, String direction);

}
