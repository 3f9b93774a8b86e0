package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Portal server replacement, user/registerUserForActivation (trade code 2619, recommend a friend):
 * the friend's phone must belong to no registered user (records of user/registerUser) and not be
 * recommended yet; the recommendation (masked phone as username, not yet activated: isactivation
 * "1", as the app reads "0" as activated) is kept among the records of user/queryUserTuijian, the
 * logged-in user's recommendation history, with the name the records hold for the ID number (as
 * user/checkRealname finds the holder) and the activation code sent to the friend's phone
 * (issued as user/sendSmsNew does) that user/validateActive and user/activeUser check.
 */
public final class UserRegisterUserForActivation implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String phone = request.field("phone");
        for (JSONObject user : server.records("user/registerUser")) {
            if (phone.equals(user.optString("telPhone"))) {
                return new JSONObject().put("retStatus", 1).put("retMessage", "该手机号已注册");
            }
        }
        List<JSONObject> history = server.records("user/queryUserTuijian");
        for (JSONObject r : history) {
            if (phone.equals(r.optString("phone"))) {
                return new JSONObject().put("retStatus", 1).put("retMessage", "该手机号已被推荐");
            }
        }
        JSONObject r = new JSONObject();
        r.put("userId", request.userId());
        r.put("phone", phone);
        r.put("idNumber", request.field("idNumber"));
        r.put("userName", UserCheckRealname.holderName(server, request.field("idNumber")));
        r.put("username", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        r.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.put("isactivation", "1");
        r.put("activeCode", UserSendSmsNew.issue(server, phone));
        history.add(r);
        return new JSONObject();
    }
}
