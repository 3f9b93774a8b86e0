package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/checkSmsAndRealname (trade code 507, second step of password
 * recovery): retflag 1 when smsIdCode is the last code issued for the account (header userId) and a
 * given idNumber is the one the user registered with, 0 for a wrong code, 2 for a wrong idNumber.
 */
public final class UserCheckSmsAndRealname implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String name = request.userId();
        JSONObject body = new JSONObject();
        if (!request.field("smsIdCode").equals(UserSendSmsNew.lastCode(server, name))) {
            body.put("retflag", 0);
            return body;
        }
        body.put("retflag", 1);
        String idNumber = request.field("idNumber");
        for (JSONObject user : server.records("user/registerUser")) {
            if ((name.equals(user.optString("loginName")) || name.equals(user.optString("telPhone")))
                    && !idNumber.isEmpty() && !idNumber.equalsIgnoreCase(user.optString("idNumber"))) {
                body.put("retflag", 2);
            }
        }
        return body;
    }
}
