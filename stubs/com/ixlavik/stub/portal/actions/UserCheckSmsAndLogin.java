package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, user/checkSmsAndLogin (trade code 506, binding a citizen card to an
 * account): the SMS code must be the last one issued (user/checkRealname issued it for the phone),
 * the account (header userId) must exist with the password; the card and ID number are then stored
 * on the account, so that the card logs in to it (user/userLoginForsmk).
 */
public final class UserCheckSmsAndLogin implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        List<JSONObject> codes = server.records("user/sendSmsNew");
        JSONObject user = account(server, request.userId(), request.field("password"));
        if (codes.isEmpty() || user == null
                || !request.field("smsIdCode").equals(codes.get(codes.size() - 1).optString("smsIdCode"))) {
            body.put("retStatus", 1);
            body.put("retMessage", user == null ? "帐号或密码错误" : "验证码不正确");
            return body;
        }
        user.put("citizenCard", request.field("citizenCard"));
        user.put("idNumber", request.field("idNumber"));
        return body;
    }

    /** The registered user with this login name (or phone) and password, or null. */
    static JSONObject account(PortalServer server, String name, String password) throws Exception {
        for (JSONObject user : server.records("user/registerUser")) {
            if ((name.equals(user.optString("loginName")) || name.equals(user.optString("telPhone")))
                    && password.equals(user.optString("password"))) {
                return user;
            }
        }
        return null;
    }
}
