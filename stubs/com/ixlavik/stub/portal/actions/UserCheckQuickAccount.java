package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/checkQuickAccount (trade code 505, before a citizen card is
 * bound to an account): the account (header userId) must exist with the given password, else
 * retStatus 1.
 */
public final class UserCheckQuickAccount implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        if (UserCheckSmsAndLogin.account(server, request.userId(), request.field("password")) == null) {
            body.put("retStatus", 1);
            body.put("retMessage", "帐号或密码错误");
        }
        return body;
    }
}
