/*
 * Receives location fixes and, on the first usable fix only, places the user's marker on the
 * fragment's Baidu map, animates the camera there and stores the point in MainApplication.mLatLng
 * for later route searches.
 */
package com.norvitia.ejt.service.poisearch.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.norvitia.ejt.app.MainApplication;

public class MyLocationListener implements BDLocationListener {
	final MapViewFragment fragment;
	public MyLocationListener(MapViewFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive before the map view exists are dropped without clearing isFirst, so
		// the first fix after the view is ready still centres the map.
		if (location == null || fragment.mMapView == null)
			return;
		if (fragment.isFirst) {  
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			fragment.mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			MainApplication.mLatLng = ll;
			fragment.mBaiduMap.animateMapStatus(u);
			// Cleared here, so later fixes neither move the marker nor pan the camera.
			fragment.isFirst = false;
		}
	}
	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
