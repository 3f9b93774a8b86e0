/*
 * Turns a line index into a displayed distance in two asynchronous hops. getDistance stores the
 * target view and asks the bus-stop controller for the nearest bus. onQueryBusInfo then starts a
 * driving search, and onGetDrivingRouteResult formats the first route's length into the stored
 * view. The instance is both the controller callback and the route listener, and only those two
 * callbacks do any work. getDistance must run before a driving result arrives, since setDistance
 * writes to tv.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.norvitia.ejt.base.controller.busstop.BusstopController;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerCallback;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerInterface;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;

import java.util.List;

/**
 * Per-row helper. It asks the bus-stop controller for the nearest bus on line lineIndex at the current
 * stop, then plans a driving route from the stop to that bus and shows the distance.
 */
class SetNearestBus
    implements OnGetRoutePlanResultListener, BusstopControllerCallback
{

    public SetNearestBus(ListViewFragment Fragment)
    {
        this.fragment=Fragment;
        // Each instance owns its own controller and route search, so concurrent rows do not
        // overwrite each other's target TextView.
        bsc = new BusstopController(this);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    public void getDistance(int lineIndex, TextView distanceView)
    {
        // The target view is kept until the driving result arrives. Calling this again on the same
        // instance redirects the pending result.
        tv = distanceView;
        // The query uses the bus name from fragment.bls and the current stop's site name.
        // lineIndex must be a valid index into bls.
        bsc.queryNearestBus(fragment.bls.get(lineIndex).getBusname(), fragment.nBusstop.getSitename());
    }

    private void setDistance(String text)
    {
        tv.setText(text);
    }

    public void onGetDrivingRouteResult(DrivingRouteResult drivingResult)
    {
        // Distances up to 1000 m show as metres. Above that, integer kilometres are shown,
        // truncated, so 1999 m displays as 1 km.
        List<DrivingRouteLine> routeLines = drivingResult.getRouteLines();
        if (routeLines == null || routeLines.isEmpty())
            return;
        // Only the first route line counts. For 850 the text is the label, 850 and the metre
        // suffix. For 2400 it is the label, 2 and the kilometre suffix.
        int distanceMetres = routeLines.get(0).getDistance();
        String metresText;
        if (distanceMetres <= 1000)
        {
            StringBuilder metresBuilder = new StringBuilder(String.valueOf(distanceMetres));
            metresText = (new StringBuilder(String.valueOf(metresBuilder.append("\u7c73").toString()))).toString();
        } else
        {
        	// metresText is used only when the distance is at most 1000, so this empty value is
        	// never displayed.
        	metresText = "";
        }
        // Every output starts with this same fixed label, followed by either the metre or the
        // kilometre text.
        StringBuilder labelBuilder = new StringBuilder("\u8ddd\u79bb\uff1a");
        // Built on every call but read only on the over-1000 branch.
        StringBuilder kilometresBuilder = new StringBuilder(String.valueOf(distanceMetres / 1000));
        String distanceText;
        if (distanceMetres > 1000)
            distanceText = (new StringBuilder(String.valueOf(kilometresBuilder.append("\u516c\u91cc").toString()))).toString();
        else
            distanceText = metresText;
        setDistance(labelBuilder.append(distanceText).toString());
    }

    public void onGetTransitRouteResult(TransitRouteResult transitResult)
    {
    }

    public void onGetWalkingRouteResult(WalkingRouteResult walkingResult)
    {
    }

    public void onQeuryMetroSite(List<MetroSite> list)
    {
    }

    /**
     * A null bus info ends the chain, so the row keeps its current text.
     */
    public void onQueryBusInfo(Businfo busInfo)
    {
        if (busInfo != null)
        {
            // Bus position is the destination and the stop is the origin. The coordinates arrive
            // as strings and are parsed here.
            PlanNode busNode = PlanNode.withLocation(new LatLng(Double.parseDouble(busInfo.getLatitude()), Double.parseDouble(busInfo.getLongitude())));
            PlanNode stopNode = PlanNode.withLocation(new LatLng(Double.parseDouble(busInfo.getSitelat()), Double.parseDouble(busInfo.getSitelng())));
            // The result comes back to this same instance through onGetDrivingRouteResult.
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stopNode).to(busNode));
        }
    }

    public void onQueryBusstopByAreaSuccess(List<Busstop> list)
    {
    }

    public void onQueryBusstopByBuslineSuccess(List<Busstop> list)
    {
    }

    public void onQueryBusstopByNameSuccess(List<Busstop> list)
    {
    }

    /**
     * bsc and mSearch are created once in the constructor and reused for each lookup on this
     * instance. tv is set by getDistance and read when a driving result arrives.
     */
    private BusstopControllerInterface bsc;
    private RoutePlanSearch mSearch;
    private TextView tv;
    final ListViewFragment fragment;


}
