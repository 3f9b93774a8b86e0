// Stand-in for the route overlay helpers that come with Baidu's map SDK (served by no registry):
// a start marker, an end marker and a line through every step's points.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Only two end markers and one line are drawn here, and onRouteNodeClick gets the marker's list
 * position (0 start, 1 end), unlike the SDK, which marks step nodes.
 */
abstract class RouteOverlay<L extends RouteLine<? extends RouteStep>> extends OverlayManager {
    L mRouteLine;
    private final int lineColor;

    RouteOverlay(BaiduMap baiduMap, int lineColor) {
        super(baiduMap);
        this.lineColor = lineColor;
    }

    public void setData(L line) {
        mRouteLine = line;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public boolean onRouteNodeClick(int i) {
        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (mRouteLine == null) {
            return options;
        }
        options.add(marker(mRouteLine.getStarting().getLocation(), getStartMarker(), 0xFF2E7D32));
        options.add(marker(mRouteLine.getTerminal().getLocation(), getTerminalMarker(), 0xFFC62828));
        List<LatLng> points = new ArrayList<LatLng>();
        for (RouteStep s : mRouteLine.getAllStep()) {
            if (s.getWayPoints() != null) {
                points.addAll(s.getWayPoints());
            }
        }
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(lineColor));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int i = mOverlayList.indexOf(marker);
        return i >= 0 && onRouteNodeClick(i);
    }
}
