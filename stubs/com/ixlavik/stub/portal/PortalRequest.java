package com.ixlavik.stub.portal;

import org.json.JSONObject;

/**
 * A decoded request to the portal server replacement: the action path (e.g. "user/userLogin"),
 * the header the client sent (userId, devId, userType ...) and the decrypted body (the request's
 * fields).
 */
public final class PortalRequest {
    public final String action;
    public final JSONObject header;
    public final JSONObject body;

    PortalRequest(String action, JSONObject header, JSONObject body) {
        this.action = action;
        this.header = header;
        this.body = body;
    }

    /** A body field, else a header field (userId, devId ...), else "". */
    public String field(String name) {
        if (body.has(name)) {
            return body.optString(name);
        }
        return header.optString(name);
    }

    public String userId() {
        return header.optString("userId");
    }

    @Override
    public String toString() {
        return action + " " + body;
    }
}
