/*
 * Maps a tapped ticket-office marker to the office at the same list position in activity.tos, asks
 * toController for that office's detail by id, and centres the map on the marker with an animated
 * move.
 */
package com.norvitia.ejt.nearby.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

import java.util.List;

/**
 * Marker click handler for the ticket-office layer; the markers list must stay parallel to
 * activity.tos so both share one index.
 */
class TicketOfficeMarkerClickListener implements
		BaiduMap.OnMarkerClickListener {
	final NearbyPoiActivity activity;
	/**
	 * This is the exact list the caller passed, so later additions by the owner are seen here.
	 */
	private final List markers;

	TicketOfficeMarkerClickListener(NearbyPoiActivity activity, List markers) {
		this.activity = activity;
		this.markers = markers;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// markers are kept in the same order as the ticket offices
		int index = markers.indexOf(marker);
		// Index -1 from an unknown marker makes get throw, so only markers from this list may
		// reach here.
		activity.toController
				.queryTicketOfficeDetailById(activity.tos.get(index)
						.getTicketOfficeId());

		// The move targets the marker's position, not any coordinate from the office record.
		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(marker
				.getPosition());
		activity.mBaiduMap.animateMapStatus(u1);
		// Returning false leaves the click unconsumed, so the map keeps its default marker
		// handling.
		return false;
	}
}
