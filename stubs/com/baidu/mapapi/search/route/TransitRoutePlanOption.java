// Stand-in for Baidu search SDK's transit route request (served by no registry).
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption extends RoutePlanOption<TransitRoutePlanOption> {
    String city;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
