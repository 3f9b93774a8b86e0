package com.cydavia.ssosdk.callback;

import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.model.AppDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the results of AppService: the app lists, one app's details, a comment's result.
 */
public interface AppCallback {
    /**
     * All lists arrive in one call, each under its own key.
     */
    void appDataCallback(HashMap<String, ArrayList<AppData>> lists);

    void appDataDetailCallback(AppDetail detail);

    void appCommentCallback(HashMap<String, String> result);
}
