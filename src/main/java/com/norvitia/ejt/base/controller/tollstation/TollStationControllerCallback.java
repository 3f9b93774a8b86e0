/*
 * Receives toll station query results on the UI thread; either argument is null when the request
 * or parsing failed.
 */
package com.norvitia.ejt.base.controller.tollstation;

import com.norvitia.ejt.base.model.TollStation;

import java.util.List;

/**
 * 收费站的回调函数
 *
 */
public interface TollStationControllerCallback {
	public void onQueryTollStationlist(List<TollStation> tollstationlist);
	public void onQuerytollstationdetail(TollStation tollstation);
}
