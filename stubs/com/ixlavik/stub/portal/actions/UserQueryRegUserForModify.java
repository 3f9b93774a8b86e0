package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/queryRegUserForModify (trade code 40, first step of password
 * recovery): looks the account (header userId) up among the users of user/registerUser and answers
 * resultFlag 1 with its realNameState, or 0 when there is none. For a known account it issues the
 * code (sent to the phone or e-mail address) that user/checkSmsAndRealname checks next, as
 * user/sendSmsNew does when the user asks again.
 */
public final class UserQueryRegUserForModify implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String name = request.userId();
        JSONObject body = new JSONObject();
        body.put("resultFlag", 0);
        for (JSONObject user : server.records("user/registerUser")) {
            if (name.equals(user.optString("loginName")) || name.equals(user.optString("telPhone"))) {
                body.put("resultFlag", 1);
                body.put("userId", user.optString("loginName"));
                body.put("realNameState", user.optString("realNameState", "0"));
                UserSendSmsNew.issue(server, name, request);
            }
        }
        return body;
    }
}
