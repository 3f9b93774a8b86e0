// Stand-in for Baidu location SDK's client, a device that can't be had (served by no registry).
// It reports the position read from the setting "baidu.location" (a system property "lat,lng",
// optionally ",city,address") to its listeners on the main thread, once on start() and once
// per requestLocation(). Without the setting it reports a fix of type TypeCriteriaException
// (no position), as a device without a fix does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String SETTING = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each start() reports once; the scan span is ignored, while the Baidu SDK repeats fixes every
     * scanSpan ms when it is at least 1000.
     */
    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix is requested, 1 when the client is not started, as the SDK documents. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return read();
    }

    private void report() {
        handler.post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = read();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    static BDLocation read() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(SETTING);
        if (setting == null || setting.trim().length() == 0) {
            return location;
        }
        String[] parts = setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return location;
        }
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setRadius(30f);
        if (parts.length > 2) {
            location.setCity(parts[2].trim());
        }
        if (parts.length > 3) {
            location.setAddrStr(parts[3].trim());
        }
        location.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return location;
    }
}
