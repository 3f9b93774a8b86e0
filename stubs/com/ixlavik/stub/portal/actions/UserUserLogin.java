package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Portal server replacement, user/userLogin (trade code 37): the login name comes in the header's
 * userId, the password in the body. Looks the user up among the registered users
 * (records of user/registerUser): resultFlag 1 with the session on a match, 2 for a wrong
 * password, 4 for an unknown user; a known user's answers carry its userId (the login name).
 * The guest ("0000" / "guest") logs in as realNameState 2.
 */
public final class UserUserLogin implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String name = request.field("loginName");
        if (name.isEmpty()) {
            name = request.userId();
        }
        JSONObject body = new JSONObject();
        if ("0000".equals(name) && "guest".equals(request.field("password"))) {
            // the guest account (userId "0000") that screens log in with before a user has one
            body.put("resultFlag", 1);
            body.put("userId", "0000");
            body.put("loginName", "0000");
            body.put("realNameState", "2");
            body.put("sessionToken", UUID.randomUUID().toString());
            return body;
        }
        for (JSONObject user : server.records("user/registerUser")) {
            if (name.equals(user.optString("loginName")) || name.equals(user.optString("telPhone"))) {
                body.put("userId", user.optString("loginName"));
                if (!request.field("password").equals(user.optString("password"))) {
                    body.put("resultFlag", 2);
                    return body;
                }
                return loggedIn(user, body);
            }
        }
        body.put("resultFlag", 4);
        return body;
    }

    /** The answer of a login that succeeded: the user's names, phone and state, and a new session. */
    static JSONObject loggedIn(JSONObject user, JSONObject body) throws Exception {
        body.put("resultFlag", 1);
        body.put("loginName", user.optString("loginName"));
        body.put("userName", user.optString("userName"));
        body.put("mobile", user.optString("telPhone"));
        body.put("ssoUserId", user.optString("ssoUserId"));
        body.put("realNameState", user.optString("realNameState", "0"));
        body.put("squred", user.optString("squred"));
        body.put("sessionToken", UUID.randomUUID().toString());
        body.put("sessionRandom", UUID.randomUUID().toString().substring(0, 8));
        return body;
    }
}
