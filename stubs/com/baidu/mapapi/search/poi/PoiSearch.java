// Replacement for Baidu search SDK's POI search, server work (served by no registry): it filters
// the places of the POI data file (PoiData) by keyword, city and radius and pages the matches.
// Pages are counted as the one caller that sets a page counts them, from 1 (0 is also the first page).
// Results reach the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return deliver(page(PoiData.find(option.city, option.keyword, null, 0), option.pageNum, option.pageCapacity));
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        return deliver(page(PoiData.find(null, option.keyword, option.location, option.radius), option.pageNum,
                option.pageCapacity));
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static PoiResult page(List<PoiInfo> found, int pageNum, int capacity) {
        PoiResult r = new PoiResult();
        int page = Math.max(1, pageNum);
        int from = (page - 1) * capacity;
        r.totalPoiNum = found.size();
        r.totalPageNum = (found.size() + capacity - 1) / capacity;
        r.currentPageNum = page;
        if (from >= found.size()) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return r;
        }
        r.pois = found.subList(from, Math.min(found.size(), from + capacity));
        return r;
    }

    private boolean deliver(final PoiResult result) {
        if (listener == null) {
            return false;
        }
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
