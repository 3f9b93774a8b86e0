// Stand-in for Baidu map SDK's polyline (served by no registry): kept points, width and colour.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int width;
    int color;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
