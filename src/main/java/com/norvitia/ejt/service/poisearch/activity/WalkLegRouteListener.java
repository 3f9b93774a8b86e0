/*
 * Handles a walking search for one leg on the map view. A successful result adds the first route's
 * distance and duration to the fragment's shared transit_dist and transit_time. It then pushes the
 * new totals into the four labels through setDAndT and draws the leg as a polyline on the
 * fragment's map. Since the totals are shared, each result adds only its own share to figures that
 * other leg listeners also update.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.widget.TextView;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Walking-route listener with the same totals and drawing as the other walking listener, except
 * the labels are refreshed only before drawing.
 */
class WalkLegRouteListener implements OnGetRoutePlanResultListener {
    /**
     * The four labels are passed to setDAndT on each success, and this class never writes them
     * itself.
     */
    private final TextView tvDistance;
    private final TextView tvDist;
    private final TextView tvPlantime;
    private final TextView tvTime;
    final MapViewFragment fragment;

    WalkLegRouteListener(MapViewFragment fragment, TextView tvTime, TextView tvPlantime, TextView tvDist, TextView tvDistance) {
        this.fragment = fragment;
        this.tvTime = tvTime;
        this.tvPlantime = tvPlantime;
        this.tvDist = tvDist;
        this.tvDistance = tvDistance;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null or failed result leaves the totals unchanged.
        if (result != null && result.error == ERRORNO.NO_ERROR) {
            this.fragment.transit_dist = this.fragment.transit_dist + result.getRouteLines().get(0).getDistance();
            this.fragment.transit_time = this.fragment.transit_time + result.getRouteLines().get(0).getDuration();
            // Labels are refreshed before the line is built, using the totals just updated.
            this.fragment.setDAndT(this.tvTime, this.tvPlantime, this.tvDist, this.tvDistance);
            List<LatLng> latlngs = new ArrayList<>();
            // Drawing uses the same first route line whose distance and duration were just added.
            WalkingRouteLine routeLine = result.getRouteLines().get(0);
            List<WalkingStep> step = routeLine.getAllStep();
            // Without step waypoints, the line falls back to a straight segment from start to
            // terminal.
            if (step != null && step.size() > 0) {
                // Points from all steps are appended in order into one list, so the leg is a
                // single continuous line. A step without waypoints adds nothing.
                for (int i = 0; i < step.size(); i++) {
                    List<LatLng> wayPoints = step.get(i).getWayPoints();
                    if (wayPoints != null && wayPoints.size() > 0) {
                        for (int j = 0; j < wayPoints.size(); j++) {
                            latlngs.add(new LatLng(wayPoints.get(j).latitude, wayPoints.get(j).longitude));
                        }
                    }
                }
            } else {
                latlngs.add(routeLine.getStarting().getLocation());
                latlngs.add(routeLine.getTerminal().getLocation());
            }
            // The width is a seventieth of the screen width, in the same colour as the other
            // walking legs.
            this.fragment.mBaiduMap.addOverlay(new PolylineOptions().points(latlngs).width(this.fragment.dm.widthPixels / 70).color(-1434419072).zIndex(1));
        }
    }

    /**
     * Transit and driving results are not used by this listener.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
    }
}
