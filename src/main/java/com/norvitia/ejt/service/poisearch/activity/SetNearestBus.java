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
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;

import java.util.List;

/**
 * Per-row helper. It asks the bus-stop controller for the nearest bus on line i at the current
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

    public void getDistance(int i, TextView textview)
    {
        // The target view is kept until the driving result arrives. Calling this again on the same
        // instance redirects the pending result.
        tv = textview;
        bsc.queryNearestBus(fragment.bls.get(i).getBusname(), fragment.nBusstop.getSitename());
    }

    private void setDistance(String s)
    {
        tv.setText(s);
    }

    public void onGetDrivingRouteResult(DrivingRouteResult drivingrouteresult)
    {
        // Distances up to 1000 m show as metres. Above that, integer kilometres are shown,
        // truncated, so 1999 m displays as 1 km.
        List<DrivingRouteLine> routeLines = drivingrouteresult.getRouteLines();
        if (routeLines == null || routeLines.isEmpty())
            return;
        int i = routeLines.get(0).getDistance();
        String s;
        if (i <= 1000)
        {
            StringBuilder stringbuilder2 = new StringBuilder(String.valueOf(i));
            s = (new StringBuilder(String.valueOf(stringbuilder2.append("\u7c73").toString()))).toString();
        } else
        {
        	s = "";
        }
        StringBuilder stringbuilder = new StringBuilder("\u8ddd\u79bb\uff1a");
        StringBuilder stringbuilder1 = new StringBuilder(String.valueOf(i / 1000));
        String s1;
        if (i > 1000)
            s1 = (new StringBuilder(String.valueOf(stringbuilder1.append("\u516c\u91cc").toString()))).toString();
        else
            s1 = s;
        setDistance(stringbuilder.append(s1).toString());
    }

    public void onGetTransitRouteResult(TransitRouteResult transitrouteresult)
    {
    }

    public void onGetWalkingRouteResult(WalkingRouteResult walkingrouteresult)
    {
    }

    public void onQeuryMetroSite(List<MetroSite> list)
    {
    }

    public void onQueryBusInfo(Businfo businfo)
    {
        if (businfo != null)
        {
            // Bus position is the destination and the stop is the origin. The coordinates arrive
            // as strings and are parsed here.
            PlanNode planode = PlanNode.withLocation(new LatLng(Double.parseDouble(businfo.getLatitude()), Double.parseDouble(businfo.getLongitude())));
            PlanNode planode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(businfo.getSitelat()), Double.parseDouble(businfo.getSitelng())));
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(planode2).to(planode));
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

    private BusstopControllerInterface bsc;
    private RoutePlanSearch mSearch;
    private TextView tv;
    final ListViewFragment fragment;


}
