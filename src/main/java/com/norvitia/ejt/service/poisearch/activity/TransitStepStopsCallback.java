/*
 * Receives a bus line's ordered stop list and cuts out the stretch between the leg's start and end
 * stop names. It then fires one driving search per pair of neighbouring stops in that stretch.
 * Each hop's result is handled on its own: it adds to the fragment's shared transit_dist and
 * transit_time, refreshes the four labels through setDAndT, and for bus legs draws the hop as a
 * polyline. The totals become final only after every hop has answered.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.widget.TextView;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerCallback;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;
import com.norvitia.ejt.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callback for a line's stops. It finds the ride between the start and end stop names and plans a
 * driving route for each hop.
 */
class TransitStepStopsCallback implements BusstopControllerCallback {
    private final TextView tvDistance;
    private final TextView tvDist;
    private final int index;
    private final TextView tvPlantime;
    private final TextView tvTime;
    private final List route;
    /**
     * Supplies startSiteName and endSiteName, which are read through StringUtil.formatDbColumn.
     */
    private final Map routeline;
    private final String vtype;
    /**
     * Holds the shared totals, the map and the display metrics that each hop result updates or
     * reads.
     */
    final MapViewFragment fragment;

    /**
     * Text views arrive as time, plan time, distance label, distance value. The int, list and
     * string are kept as index, route and vtype.
     */
    TransitStepStopsCallback(MapViewFragment fragment, Map routeline, TextView tvTime, TextView tvPlantime, TextView tvDist, TextView tvDistance, int index, List route, String vtype) {
        this.fragment = fragment;
        this.routeline = routeline;
        this.tvTime = tvTime;
        this.tvPlantime = tvPlantime;
        this.tvDist = tvDist;
        this.tvDistance = tvDistance;
        this.index = index;
        this.route = route;
        this.vtype = vtype;
    }

    @Override
    public void onQueryBusstopByBuslineSuccess(List<Busstop> busstops) {
        // A null or empty stop list does nothing.
        if (busstops != null && busstops.size() != 0) {
            String startSiteName = StringUtil.formatDbColumn(this.routeline.get("startSiteName"));
            String endSiteName = StringUtil.formatDbColumn(this.routeline.get("endSiteName"));
            int startStopIndex = 0;
            int endStopIndex = 0;
            // Names match case-insensitively. If a name repeats, its last match wins. If a name is
            // missing, its index stays 0.
            for (int j = 0; j < busstops.size(); j++) {
                // getSitename() is called on every stop, so each stop in the list needs a name.
                if (busstops.get(j).getSitename().equalsIgnoreCase(startSiteName)) {
                    startStopIndex = j;
                }
                if (busstops.get(j).getSitename().equalsIgnoreCase(endSiteName)) {
                    endStopIndex = j;
                }
            }
            // subList returns a view of busstops, not a copy, so the incoming list must not change
            // while hops are being read.
            List<Busstop> busstopLine = new ArrayList<>();
            // Either order works; sublists include both end stops. Stops 7 and 3 give stops 3 to
            // 7.
            if (startStopIndex > endStopIndex) {
                // If only the end name is found, at 4, the stretch runs from stop 0 to 4, because
                // the missing start stays 0.
                busstopLine = busstops.subList(endStopIndex, startStopIndex + 1);
            }
            // Equal indexes, including both names missing, leave the list empty, so no search
            // runs.
            if (startStopIndex < endStopIndex) {
                busstopLine = busstops.subList(startStopIndex, endStopIndex + 1);
            }
            // search a driving route between each pair of consecutive stops
            for (int i = 0; i < busstopLine.size(); i++) {
                // A stretch of n stops gives n - 1 searches. Stops 3 to 7 are five stops and four
                // hops, and the last stop only ends the previous hop.
                Busstop busstop = busstopLine.get(i);
                if (i + 1 < busstopLine.size()) {
                    Busstop nextBusstop = busstopLine.get(i + 1);
                    // Stop coordinates are parsed from strings; a value that isn't numeric throws
                    // here.
                    PlanNode startingNode = PlanNode.withLocation(new LatLng(Double.parseDouble(busstop.getBlatitude()), Double.parseDouble(busstop.getBlongitude())));
                    PlanNode terminalNode = PlanNode.withLocation(new LatLng(Double.parseDouble(nextBusstop.getBlatitude()), Double.parseDouble(nextBusstop.getBlongitude())));
                    // Each hop gets its own RoutePlanSearch and anonymous listener, so a result is
                    // tied to its own pair. The only state hops share is the fragment's totals.
                    RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
                    mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

                        @Override
                        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                        }

                        @Override
                        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                        }

                        @Override
                        public void onGetDrivingRouteResult(DrivingRouteResult result) {
                            // Results that arrive after the fragment is detached are dropped.
                            if (result != null && result.error == ERRORNO.NO_ERROR && fragment.getActivity() != null) {
                                // Every hop adds to the shared totals, whatever the vehicle type.
                                fragment.transit_dist = fragment.transit_dist + result.getRouteLines().get(0).getDistance();
                                // Time is summed the same way, then setDAndT redraws all four
                                // labels from the new totals.
                                fragment.transit_time = fragment.transit_time + result.getRouteLines().get(0).getDuration();
                                fragment.setDAndT(tvTime, tvPlantime, tvDist, tvDistance);
                                route.size();
                                // Only "bus" legs, in any case, are drawn; other types update the
                                // totals alone.
                                if (vtype.equalsIgnoreCase("bus")) {
                                    List<LatLng> latlngs = new ArrayList<>();
                                    // Drawing uses the same first route line that was just added
                                    // to the totals.
                                    DrivingRouteLine routeLine = result.getRouteLines().get(0);
                                    List<DrivingStep> step = routeLine.getAllStep();
                                    // The waypoints of all steps are joined in order into one
                                    // list, so each hop is a single continuous line. A step
                                    // without waypoints adds nothing.
                                    if (step != null && step.size() > 0) {
                                        for (int j = 0; j < step.size(); j++) {
                                            List<LatLng> wayPoints = step.get(j).getWayPoints();
                                            if (wayPoints != null && wayPoints.size() > 0) {
                                                for (int k = 0; k < wayPoints.size(); k++) {
                                                    latlngs.add(new LatLng(wayPoints.get(k).latitude, wayPoints.get(k).longitude));
                                                }
                                            }
                                        }
                                    } else {
                                        latlngs.add(routeLine.getStarting().getLocation());
                                        latlngs.add(routeLine.getTerminal().getLocation());
                                    }
                                    // Hop lines use a seventieth of the screen width, so 1080
                                    // pixels gives 15.
                                    fragment.mBaiduMap.addOverlay(new PolylineOptions().points(latlngs).width(fragment.dm.widthPixels / 70).color(-1440647951).zIndex(1));
                                }
                            }
                        }
                    });
                    // The listener is set before the search starts, so the result always has a
                    // handler.
                    mSearch.drivingSearch(new DrivingRoutePlanOption().from(startingNode).to(terminalNode));
                }
            }
        }
    }

    /**
     * Only the by-line stop result is handled. The area, name, bus-info and metro callbacks do
     * nothing.
     */
    @Override
    public void onQueryBusstopByAreaSuccess(List<Busstop> busstops) {
    }

    @Override
    public void onQueryBusstopByNameSuccess(List<Busstop> busstops) {
    }

    @Override
    public void onQueryBusInfo(Businfo business) {
    }

    @Override
    public void onQeuryMetroSite(List<MetroSite> sites) {
    }
}
