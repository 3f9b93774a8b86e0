/*
 * Result receivers for the bus queries, with eight methods, as many as BuslineControllerInterface
 * has. Parameter types match what the BuslineController fetch methods build, including the mixed
 * Busline and Busstop list and the transit route maps.
 */
package com.norvitia.ejt.base.controller.bussline;

import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;

import java.util.List;
import java.util.Map;

public interface BuslineControllerCallback {
	
	void onQueryBuslineByNameSuccess(List<Busline> result);
	
	void onQueryBuslineByBusstopSuccess(List<Busline> result);
	
	void onQueryBuslineByAreaSuccess(List<Busline> result);

	void onQueryBuslineAndSite(List<Object> result);
	
	void onQuerybusByBusline(List<Businfo> result);
	
	void onQueryBusNumByLineSuccess(List<Busstop> result);
    
	void onQueryTrasitResult(List<Map<String,Object>> result);
	
	void onQueryBusNumByBuslineAndBusstop(Map<String,String> result);

}
