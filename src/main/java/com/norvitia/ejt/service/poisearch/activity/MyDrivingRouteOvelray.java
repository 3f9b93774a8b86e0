/*
 * Gives the map SDK's driving-route overlay custom start and end marker bitmaps. It reads the
 * screen height from the fragment's dm metrics and decodes the stop drawable through the
 * fragment's activity each time a marker is requested.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOvelray;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.norvitia.ejt.R;
import com.norvitia.ejt.util.BitmapHelper;

/**
 * Driving-route overlay that uses the stop icon, scaled to screen height, for both ends.
 */
class MyDrivingRouteOvelray extends DrivingRouteOvelray {
    /**
     * Held for its activity resources and display metrics, which both marker methods read on every
     * call.
     */
    final MapViewFragment fragment;

    @Override
    public BitmapDescriptor getStartMarker() {
        // The start icon side is a 22nd of the screen height, so 1920 gives 87. It needs an
        // attached activity.
        return BitmapDescriptorFactory.fromBitmap(BitmapHelper.resizeImage(BitmapFactory.decodeResource(this.fragment.getActivity().getResources(), R.drawable.ejt_nearby_busstop), this.fragment.dm.heightPixels / 22, this.fragment.dm.heightPixels / 22));
    }

    /**
     * Passes the route straight to the base overlay and adds no behaviour of its own.
     */
    @Override
    public void setData(DrivingRouteLine line) {
        super.setData(line);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        // The end icon is slightly smaller, a 23rd of the screen height, so 1920 gives 83.
        return BitmapDescriptorFactory.fromBitmap(BitmapHelper.resizeImage(BitmapFactory.decodeResource(this.fragment.getActivity().getResources(), R.drawable.ejt_nearby_busstop), this.fragment.dm.heightPixels / 23, this.fragment.dm.heightPixels / 23));
    }

    /**
     * The map goes to the base overlay. The fragment's dm must be set before any marker is
     * requested, because both sizes divide its heightPixels.
     */
    public MyDrivingRouteOvelray(MapViewFragment fragment, BaiduMap map) {
        super(map);
        this.fragment = fragment;
    }
}
