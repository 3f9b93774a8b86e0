package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/squaredUpdate (trade code 4129): saves the gesture password
 * ("squared") of the logged-in user (header userId) in the registered users, so the next login
 * hands it back as "squred". An unknown user gets retStatus 1.
 */
public final class UserSquaredUpdate implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        for (JSONObject user : server.records("user/registerUser")) {
            if (request.userId().equals(user.optString("loginName"))) {
                user.put("squred", request.field("squared"));
                body.put("resultFlag", 1);
                return body;
            }
        }
        body.put("retStatus", 1);
        body.put("retMessage", "用户不存在");
        return body;
    }
}
