// Replacement for Baidu map SDK's distance helper (served by no registry): the great-circle
// distance in metres on a sphere of the earth's mean radius.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    private static final double EARTH_RADIUS = 6371008.8;

    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return -1;
        }
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double dla = la2 - la1, dlo = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
