// Stand-in for Baidu search SDK's route request base (served by no registry).
package com.baidu.mapapi.search.route;

@SuppressWarnings("unchecked")
abstract class RoutePlanOption<T extends RoutePlanOption<T>> {
    PlanNode from;
    PlanNode to;

    public T from(PlanNode from) {
        this.from = from;
        return (T) this;
    }

    public T to(PlanNode to) {
        this.to = to;
        return (T) this;
    }
}
