/*
 * Turns a driving-route result into one polyline on the fragment's shared mBaiduMap. It collects
 * every waypoint of every step of the first route line in order, or just the start and end points
 * when there are no steps, and adds the line at zIndex 1. The width follows fragment.dm, so dm
 * must be filled before results arrive. Walking and transit results are ignored.
 */
package com.norvitia.ejt.service.poisearch.activity;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Driving-route listener that draws the first route line as a thin polyline; it does not touch the
 * distance or time totals.
 */
class BusLineSegmentRouteListener implements OnGetRoutePlanResultListener {
    final MapViewFragment fragment;

    BusLineSegmentRouteListener(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // This skips the result once the fragment is detached, since drawing would then use a map
        // with no host activity.
        if (result != null && result.error == ERRORNO.NO_ERROR && this.fragment.getActivity() != null) {
            // Points from all steps go into one list, so the result is a single continuous
            // polyline instead of one per step.
            List<LatLng> latlngs = new ArrayList<>();
            // Only the first route line is drawn, so any other routes in the result are dropped.
            DrivingRouteLine routeLine = result.getRouteLines().get(0);
            List<DrivingStep> step = routeLine.getAllStep();
            // Without step waypoints, the line falls back to a straight segment from start to
            // terminal.
            if (step != null && step.size() > 0) {
                for (int i = 0; i < step.size(); i++) {
                    List<LatLng> wayPoints = step.get(i).getWayPoints();
                    // Steps without waypoints add nothing, so the line simply joins the points of
                    // the steps around them.
                    if (wayPoints != null && wayPoints.size() > 0) {
                        for (int j = 0; j < wayPoints.size(); j++) {
                            // Each point is copied into a new LatLng, so the overlay does not
                            // share point objects with the search result.
                            latlngs.add(new LatLng(wayPoints.get(j).latitude, wayPoints.get(j).longitude));
                        }
                    }
                }
            } else {
                latlngs.add(routeLine.getStarting().getLocation());
                latlngs.add(routeLine.getTerminal().getLocation());
            }
            // The width is a hundredth of the screen width, so 1080 pixels gives 10, thinner than
            // the walking legs.
            this.fragment.mBaiduMap.addOverlay(new PolylineOptions().points(latlngs).width(this.fragment.dm.widthPixels / 100).color(-1440647951).zIndex(1));
        }
    }
}
