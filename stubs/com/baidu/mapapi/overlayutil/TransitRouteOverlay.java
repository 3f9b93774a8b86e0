// Stand-in for the transit route overlay helper that comes with Baidu's map SDK (served by no registry)).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {
    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAA6A1B9A);
    }
}
