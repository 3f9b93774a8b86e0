package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/activeUser (trade code 2620, 帐号开通 last step): checks the
 * request as user/validateActive does; on resultFlag 1 the recommendation is marked activated
 * (isactivation "0") and its account, with the password set on it by user/modifyUserPassword,
 * becomes a user of user/registerUser, so that user/userLogin accepts it.
 */
public final class UserActiveUser implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject pending = UserValidateActive.pending(request, server);
        int result = UserValidateActive.check(request, pending);
        if (result == 1) {
            UserRegisterUserNew.add(server.records("user/registerUser"), pending.optString("phone"),
                    pending.optString("phone"), pending.optString("password"), pending.optString("userName"),
                    pending.optString("idNumber"), "0");
            pending.put("isactivation", "0");
        }
        return new JSONObject().put("resultFlag", result);
    }
}
