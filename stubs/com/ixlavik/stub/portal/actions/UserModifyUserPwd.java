package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Portal server replacement, user/modifyUserPwd (trade code 291): changes the logged-in user's
 * password to newPwd when oldPwd is the current one and repeatNewPwd repeats newPwd; otherwise
 * retStatus 1 with the reason.
 */
public final class UserModifyUserPwd implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        JSONObject user = user(server, request.userId());
        String reason = null;
        if (user == null) {
            reason = "用户不存在";
        } else if (!request.field("oldPwd").equals(user.optString("password"))) {
            reason = "原密码不正确";
        } else if (!request.field("newPwd").equals(request.field("repeatNewPwd"))) {
            reason = "两次输入的新密码不一致";
        }
        if (reason != null) {
            body.put("retStatus", 1);
            body.put("retMessage", reason);
            return body;
        }
        user.put("password", request.field("newPwd"));
        return body;
    }

    /** The record of user/registerUser whose login name or phone is name, or null. */
    static JSONObject user(PortalServer server, String name) throws IOException {
        for (JSONObject user : server.records("user/registerUser")) {
            if (name.equals(user.optString("loginName")) || name.equals(user.optString("telPhone"))) {
                return user;
            }
        }
        return null;
    }
}
