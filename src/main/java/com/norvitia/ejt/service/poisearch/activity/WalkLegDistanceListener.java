/*
 * Route-plan listener bound to one TextView. Only walking results are handled. A successful one
 * with a positive first-route distance replaces the view's text with a prefix, the integer
 * distance and a unit suffix, and driving and transit results are ignored.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * Writes the walking distance into the given TextView as "walk N m".
 */
class WalkLegDistanceListener implements OnGetRoutePlanResultListener
{

    WalkLegDistanceListener(ListViewFragment Fragment, TextView textview)
    {
        this.fragment=Fragment;
        tv_walkdist = textview;
    }

    public void onGetDrivingRouteResult(DrivingRouteResult drivingrouteresult)
    {
    }

    public void onGetTransitRouteResult(TransitRouteResult transitrouteresult)
    {
    }

    /**
     * Only the first route line is measured. A distance of 320 gives the prefix, 320 and the
     * suffix, while 0 leaves the text alone.
     */
    public void onGetWalkingRouteResult(WalkingRouteResult walkingrouteresult)
    {
        // The text is set only when there is no error and the first route's distance is above 0.
        // Otherwise the view keeps its previous text.
        if (walkingrouteresult != null && walkingrouteresult.error == SearchResult.ERRORNO.NO_ERROR && walkingrouteresult.getRouteLines().get(0).getDistance() > 0)
            tv_walkdist.setText((new StringBuilder("\u6B65\u884C")).append(walkingrouteresult.getRouteLines().get(0).getDistance()).append("\u7C73").toString());
    }

final ListViewFragment fragment;
    /**
     * Final, so a listener writes to one view for its whole life, and another row needs a new
     * listener.
     */
    private final TextView tv_walkdist;
}
