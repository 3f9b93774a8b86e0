// Stand-in for Baidu search SDK's transit route result (served by no registry).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
    List<TransitRouteLine> routeLines;

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
