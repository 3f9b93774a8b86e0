package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/checkRandom (trade code 502): the SMS code must be the last one
 * issued for the phone that the device's last code was sent to (user/checkRealname,
 * user/validateActive, user/underLineSms or user/queryRegUserForModify asked by this devId; else
 * the header userId), else retStatus 1. The request carries no phone, and the app may have put
 * another user into the header userId after a failed try.
 */
public final class UserCheckRandom implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        if (!request.field("smsIdCode").equals(UserSendSmsNew.lastCode(server, UserSendSmsNew.phoneFor(server, request)))) {
            body.put("retStatus", 1);
            body.put("retMessage", "验证码不正确");
        }
        return body;
    }
}
