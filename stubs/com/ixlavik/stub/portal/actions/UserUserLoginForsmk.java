package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/userLoginForsmk (trade code 504, log in with a citizen card):
 * the card number (smkh) is looked up among the registered users (their citizenCard). A card the
 * city does not know (records of user/queryUserCiticardEntity) fails with retStatus 1, a known card
 * with no account with 2 (register it), an account without the password given with 3 and the
 * holder's userName, a wrong password with 1; the right one logs in (resultFlag 1).
 */
public final class UserUserLoginForsmk implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String card = request.field("smkh");
        JSONObject body = new JSONObject();
        for (JSONObject user : server.records("user/registerUser")) {
            if (!card.isEmpty() && card.equals(user.optString("citizenCard"))) {
                if (request.field("password").isEmpty()) {
                    body.put("retStatus", 3);
                    body.put("userName", user.optString("userName"));
                } else if (!request.field("password").equals(user.optString("password"))) {
                    body.put("retStatus", 1);
                    body.put("retMessage", "密码错误");
                } else {
                    body.put("userId", user.optString("loginName"));
                    UserUserLogin.loggedIn(user, body);
                }
                return body;
            }
        }
        body.put("retStatus", UserCheckRealname.cardHolder(server, card) == null ? 1 : 2);
        return body;
    }
}
