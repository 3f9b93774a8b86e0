/*
 * Writes the walking distance of a planned leg into the TextView given at construction, but only
 * for walking results whose error is NO_ERROR; driving and transit results are ignored.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * Like WalkLegDistanceListener, but any error-free result is written, including a distance of 0.
 */
class LastWalkLegDistanceListener implements OnGetRoutePlanResultListener
{

    LastWalkLegDistanceListener(ListViewFragment Fragment, TextView textview)
    {
        this.fragment=Fragment;
        tv_walkdist_ed = textview;
    }

    public void onGetDrivingRouteResult(DrivingRouteResult drivingrouteresult)
    {
    }

    public void onGetTransitRouteResult(TransitRouteResult transitrouteresult)
    {
    }

    public void onGetWalkingRouteResult(WalkingRouteResult walkingrouteresult)
    {
        // The text is the first escaped string, then the first route line's distance as a plain
        // number, then the second escaped string; for a distance of 350 the number part reads 350.
        if (walkingrouteresult != null && walkingrouteresult.error == SearchResult.ERRORNO.NO_ERROR)
            tv_walkdist_ed.setText((new StringBuilder("\u6B65\u884C")).append(walkingrouteresult.getRouteLines().get(0).getDistance()).append("\u7C73").toString());
    }

final ListViewFragment fragment;
    private final TextView tv_walkdist_ed;
}
