// Stand-in for Baidu map SDK's offline map manager (served by no registry). The map stand-in
// draws nothing, so a city package has no data to fetch: start() marks it finished at once and
// reports that (type 0 = TYPE_DOWNLOAD_UPDATE, state = city id) on the main thread. Packages are
// kept for the process.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;
    public static final int TYPE_VER_UPDATE = 4;

    private static final Map<Integer, MKOLUpdateElement> packages = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public boolean start(final int cityId) {
        MKOLUpdateElement e = packages.get(cityId);
        if (e == null) {
            e = new MKOLUpdateElement();
            e.cityID = cityId;
            packages.put(cityId, e);
        }
        e.ratio = 100;
        e.status = MKOLUpdateElement.FINISHED;
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
                }
            }
        });
        return true;
    }

    public boolean pause(int cityId) {
        MKOLUpdateElement e = packages.get(cityId);
        if (e == null || e.status == MKOLUpdateElement.FINISHED) {
            return false;
        }
        e.status = MKOLUpdateElement.SUSPENDED;
        return true;
    }

    public boolean remove(int cityId) {
        return packages.remove(cityId) != null;
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return packages.get(cityId);
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return packages.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(packages.values());
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
