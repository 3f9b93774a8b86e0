/*
 * Feeds per-stop driving distances back into ListViewFragment. Each result comes through its own
 * instance, and idx ties it back to its stop, so bss must keep the same order and length until
 * every pending result is in.
 */
package com.norvitia.ejt.service.poisearch.activity;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * Listener bound to one stop index. A driving result stores the route distance into bss.get(idx)
 * and refreshes the adapter.
 */
class BusToNextStopRouteListener implements OnGetRoutePlanResultListener
{

    BusToNextStopRouteListener(ListViewFragment Fragment, int i)
    {
        this.fragment=Fragment;
        idx = i;
    }

    public void onGetDrivingRouteResult(DrivingRouteResult drivingrouteresult)
    {
        // A null result or one with no route lines leaves the stop's distance unchanged, and
        // unlike the walking listeners this one does not check the error code.
        if (drivingrouteresult == null || drivingrouteresult.getRouteLines() == null || drivingrouteresult.getRouteLines().isEmpty())
        {
            return;
        }
        fragment.bss.get(idx).setDistance(drivingrouteresult.getRouteLines().get(0).getDistance());
        fragment.bolAdapter.notifyDataSetChanged();
    }

    public void onGetTransitRouteResult(TransitRouteResult transitrouteresult)
    {
    }

    public void onGetWalkingRouteResult(WalkingRouteResult walkingrouteresult)
    {
    }

final ListViewFragment fragment;
    private final int idx;
}
