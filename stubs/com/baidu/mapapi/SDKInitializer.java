// Stand-in for Baidu map SDK's initializer (the SDK is served by no registry): the map here is a
// plain stand-in that draws nothing, so there is nothing to load; it only records the call.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
