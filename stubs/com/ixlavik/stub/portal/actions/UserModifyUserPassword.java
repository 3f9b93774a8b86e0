package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/modifyUserPassword (trade code 41, last step of password
 * recovery and of 帐号开通): sets the body's password on the account of the phone that the
 * device's last SMS code was sent to (else the header userId, which the app may have set back to
 * another user after a failed try) among the users of user/registerUser, or on a recommended
 * account awaiting activation (records of user/queryUserTuijian) until user/activeUser opens it;
 * resultFlag 1, or 0 when the account is unknown.
 */
public final class UserModifyUserPassword implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String name = UserSendSmsNew.phoneFor(server, request);
        JSONObject body = new JSONObject();
        body.put("resultFlag", 0);
        for (JSONObject user : server.records("user/registerUser")) {
            if (name.equals(user.optString("loginName")) || name.equals(user.optString("telPhone"))) {
                user.put("password", request.field("password"));
                body.put("resultFlag", 1);
            }
        }
        for (JSONObject pending : server.records("user/queryUserTuijian")) {
            if (name.equals(pending.optString("phone")) && "1".equals(pending.optString("isactivation"))) {
                pending.put("password", request.field("password"));
                body.put("resultFlag", 1);
            }
        }
        if (body.getInt("resultFlag") == 1) {
            UserSendSmsNew.useUp(server, request);
        }
        return body;
    }
}
