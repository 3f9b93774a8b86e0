package com.norvitia.ejt.base.controller.checkstation;

/**
 * Both queries return at once and report through CheckStationControllerCallback.
 */
public interface CheckStationControllerInterface {
	void queryCheckStationList();
	void queryCheckStationDetailById(String stationId);
}
