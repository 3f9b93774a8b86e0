// Stand-in for Baidu search SDK's POI detail result (served by no registry); no caller asks for details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
