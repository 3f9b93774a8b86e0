// Stand-in for Baidu search SDK's driving route request (served by no registry).
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption extends RoutePlanOption<DrivingRoutePlanOption> {
}
