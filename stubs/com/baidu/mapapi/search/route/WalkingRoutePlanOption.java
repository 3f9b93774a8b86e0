// Stand-in for Baidu search SDK's walking route request (served by no registry).
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption extends RoutePlanOption<WalkingRoutePlanOption> {
}
