package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/checkRandom (trade code 502): the SMS code must be the last one
 * issued for the phone in the header userId, else retStatus 1.
 */
public final class UserCheckRandom implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        if (!request.field("smsIdCode").equals(UserSendSmsNew.lastCode(server, request.userId()))) {
            body.put("retStatus", 1);
            body.put("retMessage", "验证码不正确");
        }
        return body;
    }
}
