/*
 * Starts the initial data load by issuing three requests through one IpHttpManager built with the
 * caller's Handler, so all their results go to that Handler; getInstance lazily makes a shared
 * instance, but loadInitialData is static.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.os.Handler;

import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;

public final class RequestHelper {
    private static RequestHelper instance;
    public static RequestHelper getInstance() {
        if(instance == null) {
            instance = new RequestHelper();
        }
        return instance;
    }

    /**
     * 依次发起三个接口请求
     * @param context
     * @param callback
     */
    public static void loadInitialData(Context context,Handler callback){
        IpHttpManager http = new IpHttpManager(context, callback);
        http.httpRequest(4114,
                new HashMap<String,String>(),true);

        http.httpRequest(1024,
                new HashMap<String,String>(),true);

        // Unlike the first two calls, this one omits the trailing true argument.
        http.httpRequest(8000,
                new HashMap<String,String>());
    }
}
