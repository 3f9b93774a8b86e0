/*
 * Looks up the tapped marker's position in the markers list, uses that index to pick the check
 * station from activity.css, requests its detail by id through csController, then pans the map to
 * the marker.
 */
package com.norvitia.ejt.nearby.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

import java.util.List;

/**
 * Marker click handler for the check-station layer; the markers list must stay parallel to
 * activity.css so both share one index.
 */
class CheckStationMarkerClickListener implements
		BaiduMap.OnMarkerClickListener {
	final NearbyPoiActivity activity;
	/**
	 * This is the same list object the caller passed in, and indexOf finds the marker by equals.
	 */
	private final List markers;

	CheckStationMarkerClickListener(NearbyPoiActivity activity, List markers) {
		this.activity = activity;
		this.markers = markers;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// markers are kept in the same order as the check stations
		int index = markers.indexOf(marker);
		// Index -1 from an unknown marker makes get throw, so only markers from this list may
		// reach here.
		activity.csController
				.queryCheckStationDetailById(activity.css.get(index)
						.getCheck_station_id());

		// Centring uses the marker's position rather than fields of the station object.
		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(marker
				.getPosition());
		activity.mBaiduMap.animateMapStatus(u1);
		// Returning false leaves the click unconsumed, so the map keeps its default marker
		// handling.
		return false;
	}
}
