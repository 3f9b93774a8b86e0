package com.norvitia.ejt.base.controller.busstop;

/**
 * Five queries that return at once; their results come back only through the
 * BusstopControllerCallback methods.
 */
public interface BusstopControllerInterface {
	void queryBusstopByName(final String stopName);
	void queryBusstopByArea(final String range, final String lat, final String lon);
	void queryBusstopByBusline(final String busName, final String direction);
	void queryNearestBus(final String busName, final String siteName);
	void qeuryMetroSite(final String siteName);
}
