/*
 * Bound to a MapViewFragment whose mBaiduMap field is read on each tap, so the listener acts on
 * whatever map that field holds at that moment.
 */
package com.norvitia.ejt.service.poisearch.activity;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * Map click listener that closes any open info window when the user taps empty map space.
 */
class HideInfoWindowMapClickListener implements OnMapClickListener {
    final MapViewFragment fragment;

    HideInfoWindowMapClickListener(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps to the map's default handling.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tap coordinates are not used, and any bare-map tap closes the window.
        this.fragment.mBaiduMap.hideInfoWindow();
    }
}
