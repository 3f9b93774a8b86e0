/*
 * Serves the traffic-hub layer of NearbyPoiActivity and closes the info window on the map that the
 * activity's mBaiduMap field holds at the time of the tap.
 */
package com.norvitia.ejt.nearby.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * Map click handler paired with the traffic-hub layer; any tap on bare map closes the open info
 * window.
 */
class TrafficHubMapClickListener implements BaiduMap.OnMapClickListener {
	final NearbyPoiActivity activity;

	TrafficHubMapClickListener(NearbyPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {

		// False leaves the tap on a built-in map POI unhandled here.
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {

		// The tapped position is not used.
		activity.mBaiduMap.hideInfoWindow();
	}

}
