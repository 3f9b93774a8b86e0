/*
 * Resolves a tapped toll-station marker to its entry in activity.tss by its position in markers,
 * asks tsController for that station's detail by id, and pans the map to the marker.
 */
package com.norvitia.ejt.nearby.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;

import java.util.List;

/**
 * The markers list must stay parallel to activity.tss, since both share one index.
 */
class TollStationMarkerClickListener implements
		BaiduMap.OnMarkerClickListener {
	final NearbyPoiActivity activity;
	private final List markers;

	TollStationMarkerClickListener(NearbyPoiActivity activity, List markers) {
		this.activity = activity;
		this.markers = markers;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// markers are kept in the same order as the toll stations
		int index = markers.indexOf(marker);
		// An unknown marker gives index -1, which makes get throw; only markers from this list may
		// reach here.
		activity.tsController
				.querytollstationdetail(activity.tss.get(index).getToll_station_id());

		// The map is centred on the marker's own position.
		MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(marker
				.getPosition());
		activity.mBaiduMap.animateMapStatus(u1);
		// Returning false leaves the click unconsumed, so the map keeps its default marker
		// handling.
		return false;
	}

}
