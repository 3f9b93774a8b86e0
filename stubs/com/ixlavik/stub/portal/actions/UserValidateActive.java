package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/validateActive (trade code 2621, 帐号开通 first step): checks the
 * phone, ID number and activation code against the recommendations (records of
 * user/queryUserTuijian, where user/registerUserForActivation keeps the code it sent): resultFlag 1
 * with the account's userName, 2 wrong code or ID number, 3 no account awaiting activation for the
 * phone, 4 already activated. On 1 an SMS code is sent to the phone (issued as user/sendSmsNew
 * does) for the next step's check (user/checkRandom).
 */
public final class UserValidateActive implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject pending = pending(request, server);
        JSONObject body = new JSONObject();
        body.put("resultFlag", check(request, pending));
        if (body.getInt("resultFlag") == 1) {
            UserSendSmsNew.issue(server, request.field("phone"), request);
        }
        if (pending != null) {
            body.put("userName", pending.optString("userName"));
        }
        return body;
    }

    /** The recommendation of the request's phone, or null. */
    static JSONObject pending(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject r : server.records("user/queryUserTuijian")) {
            if (!request.field("phone").isEmpty() && request.field("phone").equals(r.optString("phone"))) {
                return r;
            }
        }
        return null;
    }

    /** The resultFlag of an activation request for this recommendation. */
    static int check(PortalRequest request, JSONObject pending) {
        if (pending == null || pending.optString("activeCode").isEmpty()) {
            return 3;
        }
        if ("0".equals(pending.optString("isactivation"))) {
            return 4;
        }
        if (!pending.optString("activeCode").equals(request.field("activeCode"))
                || !pending.optString("idNumber").equalsIgnoreCase(request.field("idNumber"))) {
            return 2;
        }
        return 1;
    }
}
