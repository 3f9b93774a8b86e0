// Stand-in for Baidu map SDK's offline map listener (served by no registry).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
