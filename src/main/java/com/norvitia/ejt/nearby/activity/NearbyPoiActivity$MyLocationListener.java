/*
 * Handles Baidu location fixes for NearbyPoiActivity by showing each accepted fix on the map,
 * storing it in the shared MainApplication.mLatLng, then centering and zooming the map there.
 */
package com.norvitia.ejt.nearby.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.norvitia.ejt.app.MainApplication;

public class NearbyPoiActivity$MyLocationListener implements
BDLocationListener {
	final NearbyPoiActivity activity;

	public NearbyPoiActivity$MyLocationListener(NearbyPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || activity.mMapView == null || !activity.isFirst)
			return;
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		activity.mBaiduMap.setMyLocationData(locData);

			MainApplication.mLatLng =  new LatLng(location.getLatitude(),
				location.getLongitude());
			// The map jumps to the point at once; only the zoom that follows is animated.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(MainApplication.mLatLng);
			activity.mBaiduMap.setMapStatus(u);
			MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(14.0f);
			activity.mBaiduMap.animateMapStatus(u1);

			// Clearing the flag makes the guard at the top reject every later fix, so the map
			// centers only once.
			activity.isFirst = false;
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
