/*
 * Finds the tapped marker's index in markers, takes the traffic hub at that index in activity.ths,
 * asks thController for its detail by id, and animates the map to the marker's position.
 */
package com.norvitia.ejt.nearby.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

import java.util.List;

/**
 * Marker click handler for the traffic-hub layer; the markers list must stay parallel to
 * activity.ths so both share one index.
 */
class TrafficHubMarkerClickListener implements
		BaiduMap.OnMarkerClickListener {
	final NearbyPoiActivity activity;
	/**
	 * This is the list the caller passed, held by reference, so markers the owner appends later
	 * are also matched.
	 */
	private final List markers;

	TrafficHubMarkerClickListener(NearbyPoiActivity activity, List markers) {
		this.activity = activity;
		this.markers = markers;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// markers are kept in the same order as the traffic hubs
		int index = markers.indexOf(marker);
		// Index -1 from an unknown marker makes get throw, so only markers from this list may
		// reach here.
		activity.thController.queryTrafficHubDetailById(activity.ths.get(index).getTraffic_hub_id());

		// The target comes from the marker itself, not from the hub record.
		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(marker
				.getPosition());
		activity.mBaiduMap.animateMapStatus(u1);
		// Returning false leaves the click unconsumed, so the map keeps its default marker
		// handling.
		return false;
	}
}
