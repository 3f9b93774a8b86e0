package com.norvitia.ejt.base.controller.checkstation;

import com.norvitia.ejt.base.model.CheckStation;

import java.util.List;

/**
 * Receives CheckStationController results on the UI thread; either argument is null when its
 * request failed.
 */
public interface CheckStationControllerCallback {
	void onQueryCheckStationList(final List<CheckStation> checkStations);
	void onQueryCheckStationDetailById(CheckStation cs);
}
