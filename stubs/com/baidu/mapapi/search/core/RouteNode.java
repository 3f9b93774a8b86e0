// Stand-in for Baidu search SDK's route end point (served by no registry).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final String title;
    private final LatLng location;

    public RouteNode(String title, LatLng location) {
        this.title = title;
        this.location = location;
    }

    public String getTitle() { return title; }
    public LatLng getLocation() { return location; }
}
