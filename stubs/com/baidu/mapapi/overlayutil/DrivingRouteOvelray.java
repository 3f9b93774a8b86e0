// Stand-in for the driving route overlay helper that comes with Baidu's map SDK (served by no registry; the name is the one the code imports).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOvelray extends RouteOverlay<DrivingRouteLine> {
    public DrivingRouteOvelray(BaiduMap baiduMap) {
        super(baiduMap, 0xAAEF6C00);
    }
}
