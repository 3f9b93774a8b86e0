package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/underLineSms (trade code 2617, photo registration): refuses a
 * phone that already has an account (retStatus 1), else issues an SMS code for the phone as
 * user/sendSmsNew does, which user/registerUserNew then checks.
 */
public final class UserUnderLineSms implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String phone = request.field("phone");
        JSONObject body = new JSONObject();
        for (JSONObject user : server.records("user/registerUser")) {
            if (phone.equals(user.optString("telPhone")) || phone.equals(user.optString("loginName"))) {
                body.put("retStatus", 1);
                body.put("retMessage", "该手机号已注册");
                return body;
            }
        }
        UserSendSmsNew.issue(server, phone, request);
        return body;
    }
}
