// Replacement for Baidu search SDK's route planning, server work (served by no registry). It
// computes the route from its input: one line from the start node straight to the end node,
// its length the distance on the sphere, its duration that length at walking (1.2 m/s),
// transit (6 m/s) or driving (10 m/s) speed. A node given by city and place name is found in
// the POI data file (see PoiData); a node that can't be placed gives RESULT_NOT_FOUND, and
// two nodes at the same place give ST_EN_TOO_NEAR. Results reach the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiData;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    static final double WALK_SPEED = 1.2, TRANSIT_SPEED = 6, DRIVE_SPEED = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult r = new WalkingRouteResult();
        WalkingRouteLine line = new WalkingRouteLine();
        r.error = plan(option, line, new WalkingRouteLine.WalkingStep(), WALK_SPEED, "步行");
        if (r.error == SearchResult.ERRORNO.NO_ERROR) {
            r.routeLines = Collections.singletonList(line);
        }
        return deliver(new Runnable() {
            public void run() {
                listener.onGetWalkingRouteResult(r);
            }
        });
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult r = new TransitRouteResult();
        TransitRouteLine line = new TransitRouteLine();
        r.error = plan(option, line, new TransitRouteLine.TransitStep(), TRANSIT_SPEED, "乘车");
        if (r.error == SearchResult.ERRORNO.NO_ERROR) {
            r.routeLines = Collections.singletonList(line);
        }
        return deliver(new Runnable() {
            public void run() {
                listener.onGetTransitRouteResult(r);
            }
        });
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult r = new DrivingRouteResult();
        DrivingRouteLine line = new DrivingRouteLine();
        r.error = plan(option, line, new DrivingRouteLine.DrivingStep(), DRIVE_SPEED, "驾车");
        if (r.error == SearchResult.ERRORNO.NO_ERROR) {
            r.routeLines = Collections.singletonList(line);
        }
        return deliver(new Runnable() {
            public void run() {
                listener.onGetDrivingRouteResult(r);
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private boolean deliver(final Runnable call) {
        // like the SDK's answer, the result reaches the listener set by the time it arrives
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
        return true;
    }

    private static <T extends RouteStep> SearchResult.ERRORNO plan(RoutePlanOption<?> option, RouteLine<T> line,
            T step, double speed, String verb) {
        RouteNode start = place(option.from, "起点"), end = place(option.to, "终点");
        if (start == null || end == null) {
            return SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        int distance = (int) Math.round(DistanceUtil.getDistance(start.getLocation(), end.getLocation()));
        if (distance == 0) {
            return SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(start.getLocation());
        points.add(end.getLocation());
        String text = "从" + start.getTitle() + verb + distance + "米到达" + end.getTitle();
        step.setup(start, end, points, distance, (int) Math.round(distance / speed), text);
        line.setup(start, end, Collections.singletonList(step));
        return SearchResult.ERRORNO.NO_ERROR;
    }

    private static RouteNode place(PlanNode node, String unnamed) {
        if (node == null) {
            return null;
        }
        if (node.getLocation() != null) {
            return new RouteNode(node.getName() != null ? node.getName() : unnamed, node.getLocation());
        }
        if (node.getName() == null) {
            return null;
        }
        List<PoiInfo> found = PoiData.find(node.getCity(), node.getName(), null, 0);
        return found.isEmpty() ? null : new RouteNode(found.get(0).name, found.get(0).location);
    }
}
