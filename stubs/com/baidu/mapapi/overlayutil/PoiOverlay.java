// Stand-in for the POI overlay helper that comes with Baidu's map SDK (served by no registry):
// one marker per place of a POI result; a tapped marker reports its place's index.
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult result) {
        mPoiResult = result;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return options;
        }
        for (int i = 0; i < mPoiResult.getAllPoi().size(); i++) {
            Bundle b = new Bundle();
            b.putInt("index", i);
            options.add(marker(mPoiResult.getAllPoi().get(i).location, null, 0xFF1565C0).extraInfo(b));
        }
        return options;
    }

    public boolean onPoiClick(int i) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}
