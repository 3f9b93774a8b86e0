// Stand-in for Baidu search SDK's POI result (served by no registry).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> pois;
    int totalPoiNum;
    int currentPageNum;
    int totalPageNum;

    public List<PoiInfo> getAllPoi() { return pois; }
    public int getTotalPoiNum() { return totalPoiNum; }
    public int getCurrentPageNum() { return currentPageNum; }
    public int getTotalPageNum() { return totalPageNum; }
}
