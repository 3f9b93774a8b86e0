// Stand-in for Baidu search SDK's walking route (served by no registry).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public static class WalkingStep extends RouteStep {
    }
}
