package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/checkRealname (trade code 500, the identity check before an
 * SMS code): for a citizen card (bindType 9) the name and ID number must be the card holder's
 * (records of user/queryUserCiticardEntity), else retStatus 1. Then a code is issued for smsphone
 * as user/sendSmsNew does, and the checked identity is answered.
 */
public final class UserCheckRealname implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        if ("9".equals(request.field("bindType"))) {
            JSONObject holder = cardHolder(server, request.field("citizenCard"));
            if (holder == null || !holder.optString("userName").equals(request.field("userName"))
                    || !holder.optString("idNumber").equalsIgnoreCase(request.field("idNumber"))) {
                body.put("retStatus", 1);
                body.put("retMessage", "身份信息与市民卡不符");
                return body;
            }
            body.put("citizenCard", request.field("citizenCard"));
        }
        UserSendSmsNew.issue(server, request.field("smsphone"));
        body.put("userName", request.field("userName"));
        body.put("idNumber", request.field("idNumber"));
        return body;
    }

    /** The city's record of the card, or null for a card it does not know. */
    static JSONObject cardHolder(PortalServer server, String card) throws Exception {
        for (JSONObject c : server.records("user/queryUserCiticardEntity")) {
            if (!card.isEmpty() && card.equals(c.optString("citycardNumber"))) {
                return c;
            }
        }
        return null;
    }
}
