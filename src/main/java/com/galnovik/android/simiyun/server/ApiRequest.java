/*
 * A serializable server request holding an action, access token, server URL, port and payload,
 * plus a completion state. Equality rests only on the payload: two requests with equal non-null
 * payloads are equal whatever their other fields, and a null payload in the argument makes equals
 * false.
 */
package com.galnovik.android.simiyun.server;

import java.io.Serializable;

/**
 * A request to the server, identified by its payload.
 */
public final class ApiRequest implements Serializable {

    private String accessToken;
    private String serverUrl;
    private String action;

    /**
     * Starts at 80; clearPort sets it to 0.
     */
    private int port = 80;

    private String payload;

    // state is used to indicate if it has finished or not.
    private int state = 0;

    public final int getState() {
        return state;
    }
    /**
     * State moves from 0 to 1 here, and no method sets it back.
     */
    public final void markComplete() {
        state = 1;
    }

    public final String getAction() {
        return action;
    }
    public final void setAction(final String value) {
        action = value;
    }

    public final String getAccessToken() {
        return accessToken;
    }
    public final void setAccessToken(final String value) {
        accessToken = value;
    }

    public final String getServerUrl() {
        return serverUrl;
    }
    public final void setServerUrl(final String url) {

        // default to http when the url has no scheme
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            serverUrl = "http://" + url;
        } else {
            serverUrl = url;
        }
    }

    public final String getPayload() {
        return payload;
    }
    public final void setPayload(final String value) {
        payload = value;
    }

    public final int getPort() {
        return port;
    }
    public final void clearPort() {
        port = 0;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof ApiRequest) {
            ApiRequest n = (ApiRequest) obj;
            if (n.payload != null && n.payload.equals(payload)) {
                return true;
            }
        }

        return false;
    }

    public ApiRequest() {
    }

    /**
     * Sets the action to "add_devices" and the payload to the argument; the token and URL stay
     * null and the port stays 80.
     */
    public ApiRequest(final String engine) {

        this.action = "add_devices";

        this.payload = engine;
    }

}
