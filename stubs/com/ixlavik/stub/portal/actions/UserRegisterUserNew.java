package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/**
 * Portal server replacement, user/registerUserNew (trade code 501): registers the user whose login
 * name is the phone that the device's last SMS code was sent to (user/sendSmsNew) unless the app
 * registers an e-mail address, else the header userId (the e-mail or phone the app set before
 * sending; after a failed try the app sets it back to another user), with the body's password,
 * nickname (registerId), realNameState and citizen card, as a record of user/registerUser, so that
 * user/userLogin accepts it afterwards. An SMS code (smsIdCode) must match the last one that
 * user/sendSmsNew issued for that name. A name that is taken fails with retStatus 1.
 */
public final class UserRegisterUserNew implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String name = request.userId().contains("@") ? request.userId() : UserSendSmsNew.phoneFor(server, request);
        JSONObject body = new JSONObject();
        List<JSONObject> users = server.records("user/registerUser");
        for (JSONObject user : users) {
            if (name.equals(user.optString("loginName")) || name.equals(user.optString("telPhone"))) {
                body.put("retStatus", 1);
                body.put("retMessage", "用户已存在");
                return body;
            }
        }
        if (!request.field("smsIdCode").isEmpty()
                && !request.field("smsIdCode").equals(UserSendSmsNew.lastCode(server, name))) {
            body.put("retStatus", 1);
            body.put("retMessage", "验证码不正确");
            return body;
        }
        JSONObject user = add(users, name, name.contains("@") ? "" : name, request.field("password"),
                request.field("registerId").isEmpty() ? request.field("userName") : request.field("registerId"),
                request.field("idNumber"), request.field("realNameState"));
        user.put("citizenCard", request.field("citizenCard"));
        UserSendSmsNew.useUp(server, request);
        body.put("userId", name);
        body.put("loginName", name);
        body.put("mobile", user.optString("telPhone"));
        body.put("userName", user.optString("userName"));
        body.put("ssoUserId", user.optString("ssoUserId"));
        body.put("realNameState", user.optString("realNameState"));
        body.put("sessionToken", UUID.randomUUID().toString());
        body.put("sessionRandom", UUID.randomUUID().toString().substring(0, 8));
        return body;
    }

    /** Adds a user to the records of user/registerUser, which user/userLogin checks. */
    static JSONObject add(List<JSONObject> users, String loginName, String phone, String password,
            String userName, String idNumber, String realNameState) throws Exception {
        JSONObject user = new JSONObject();
        user.put("loginName", loginName);
        user.put("telPhone", phone);
        user.put("password", password);
        user.put("userName", userName);
        user.put("idNumber", idNumber);
        user.put("ssoUserId", String.valueOf(2000 + users.size()));
        user.put("realNameState", realNameState);
        user.put("squred", "");
        users.add(user);
        return user;
    }
}
