// Stand-in for Baidu search SDK's route (served by no registry): end points, steps, totals.
package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * Totals here are sums over the steps; the SDK's route line returns its own stored distance and
 * duration.
 */
public class RouteLine<T extends RouteStep> {
    private RouteNode starting;
    private RouteNode terminal;
    private List<T> steps;
    private String title;

    public void setup(RouteNode starting, RouteNode terminal, List<T> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    public RouteNode getStarting() { return starting; }
    public RouteNode getTerminal() { return terminal; }
    public List<T> getAllStep() { return steps; }
    public String getTitle() { return title; }

    public int getDistance() {
        int d = 0;
        for (T s : steps) {
            d += s.getDistance();
        }
        return d;
    }

    public int getDuration() {
        int d = 0;
        for (T s : steps) {
            d += s.getDuration();
        }
        return d;
    }
}
