// Stand-in for Baidu map SDK's screen projection (served by no registry): a plain Web-Mercator
// projection around the map status's target, with the target at screen (0,0).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    private double scale() {
        return 256 * Math.pow(2, status.zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Offsets from the target, where the SDK measures from the view's top-left.
     */
    public Point toScreenLocation(LatLng ll) {
        LatLng c = status.target;
        return new Point((int) Math.round((x(ll.longitude) - x(c.longitude)) * scale()),
                (int) Math.round((y(ll.latitude) - y(c.latitude)) * scale()));
    }

    public LatLng fromScreenLocation(Point p) {
        LatLng c = status.target;
        double px = x(c.longitude) + p.x / scale();
        double py = y(c.latitude) + p.y / scale();
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(lat, px * 360 - 180);
    }
}
