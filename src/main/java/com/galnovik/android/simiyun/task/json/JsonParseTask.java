/*
 * Takes a server info string on a background thread and builds an ApiRequest from it. It also sets
 * that same string as the request's server URL, then passes the request to a new ServerInfoLoader.
 */
package com.galnovik.android.simiyun.task.json;

import android.content.Context;
import android.os.AsyncTask;

import com.galnovik.android.simiyun.server.ApiRequest;
import com.galnovik.android.simiyun.task2.ServerInfoLoader;

import org.json.JSONException;

/**
 * A background task that parses a JSON string and hands it to ServerInfoLoader
 */
public final class JsonParseTask extends
        AsyncTask<String, Void, Void> {
    public Context context;

    public JsonParseTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(String... params) {
        // An empty argument list or an empty string does nothing. A JSONException from building
        // the request prints its stack trace and the task ends.
        if (params.length > 0) {
            try {
                String serverInfo = params[0];
                if (!"".equals(serverInfo)) {
                    ApiRequest apiRequest = new ApiRequest(serverInfo);
                    apiRequest.setServerUrl(serverInfo);
                    // No reference to the loader is kept after it is constructed.
                    new ServerInfoLoader(context, apiRequest);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
