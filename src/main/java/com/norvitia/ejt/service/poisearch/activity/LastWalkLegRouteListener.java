/*
 * Handles the walking result for one leg of a planned trip. On success it adds the first route
 * line's distance and duration to the fragment's running transit_dist and transit_time and redraws
 * the four labels through setDAndT. It then traces the leg on mBaiduMap as a polyline built from
 * every step's waypoints, or from the start and end points when there are no steps. The totals are
 * fragment fields, so each listener instance that succeeds adds on top of whatever is already
 * stored there.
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
 * Walking-route listener that adds the walked distance and time to the fragment totals and draws
 * the leg, then refreshes the labels.
 */
class LastWalkLegRouteListener implements OnGetRoutePlanResultListener {
    /**
     * The label views are held only to pass them to setDAndT, and this class never sets their text
     * itself.
     */
    private final TextView tvDistance;
    private final TextView tvDist;
    private final TextView tvPlantime;
    private final TextView tvTime;
    final MapViewFragment fragment;

    /**
     * Text views arrive in the order time, plan time, distance label, distance value, and are
     * passed to setDAndT in that order.
     */
    LastWalkLegRouteListener(MapViewFragment fragment, TextView tvTime, TextView tvPlantime, TextView tvDist, TextView tvDistance) {
        this.fragment = fragment;
        this.tvTime = tvTime;
        this.tvPlantime = tvPlantime;
        this.tvDist = tvDist;
        this.tvDistance = tvDistance;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A null or failed result is ignored, so the totals stay unchanged and nothing is drawn.
        if (result != null && result.error == ERRORNO.NO_ERROR) {
            // Only the first route line is used; totals accumulate across legs, so they must be
            // reset before a new plan.
            this.fragment.transit_dist = this.fragment.transit_dist + result.getRouteLines().get(0).getDistance();
            // Duration is added the same way as distance: totals of 1200 and 600 plus a leg of 300
            // and 240 become 1500 and 840, in the units the route line reports.
            this.fragment.transit_time = this.fragment.transit_time + result.getRouteLines().get(0).getDuration();
            this.fragment.setDAndT(this.tvTime, this.tvPlantime, this.tvDist, this.tvDistance);
            // The point list is built fresh for each result, so each successful leg becomes its
            // own overlay.
            List<LatLng> latlngs = new ArrayList<>();
            WalkingRouteLine routeLine = result.getRouteLines().get(0);
            List<WalkingStep> step = routeLine.getAllStep();
            // Without step waypoints, the line falls back to a straight segment from start to
            // terminal.
            if (step != null && step.size() > 0) {
                for (int i = 0; i < step.size(); i++) {
                    List<LatLng> wayPoints = step.get(i).getWayPoints();
                    // Steps with no waypoints are skipped, so the line joins the points of the
                    // steps around them.
                    if (wayPoints != null && wayPoints.size() > 0) {
                        for (int j = 0; j < wayPoints.size(); j++) {
                            // Points are copied into new LatLng objects instead of reusing the
                            // instances from the result.
                            latlngs.add(new LatLng(wayPoints.get(j).latitude, wayPoints.get(j).longitude));
                        }
                    }
                }
            } else {
                latlngs.add(routeLine.getStarting().getLocation());
                latlngs.add(routeLine.getTerminal().getLocation());
            }
            // The width scales with screen width, so 1080 pixels gives 15. The colour is a packed
            // ARGB int.
            this.fragment.mBaiduMap.addOverlay(new PolylineOptions().points(latlngs).width(this.fragment.dm.widthPixels / 70).color(-1434419072).zIndex(1));
            // The labels are refreshed again after drawing, so they are set twice per result.
            this.fragment.setDAndT(this.tvTime, this.tvPlantime, this.tvDist, this.tvDistance);
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
    }
}
