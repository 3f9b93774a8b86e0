// Stand-in for Baidu search SDK's route step (served by no registry): distance in metres,
// duration in seconds, the points it passes.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    int distance;
    int duration;
    List<LatLng> wayPoints;
    String instructions;
    RouteNode entrance;
    RouteNode exit;

    public void setup(RouteNode entrance, RouteNode exit, List<LatLng> wayPoints, int distance, int duration, String instructions) {
        this.entrance = entrance;
        this.exit = exit;
        this.wayPoints = wayPoints;
        this.distance = distance;
        this.duration = duration;
        this.instructions = instructions;
    }

    public int getDistance() { return distance; }
    public int getDuration() { return duration; }
    public List<LatLng> getWayPoints() { return wayPoints; }
    public String getInstructions() { return instructions; }
    public RouteNode getEntrance() { return entrance; }
    public RouteNode getExit() { return exit; }
}
