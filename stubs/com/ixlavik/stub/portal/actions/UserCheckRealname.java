package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/checkRealname (trade code 500, the identity check before an
 * SMS code): for a citizen card (bindType 9) the name and ID number must be the card holder's
 * (records of user/queryUserCiticardEntity), else retStatus 1; for a fund account (bindType 1)
 * the ID number (sfzh) and query password must be a fund account's (records of fund/fundList),
 * whose holder is answered, else retStatus 1. Then a code is issued for smsphone as
 * user/sendSmsNew does, and the checked identity is answered.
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
        JSONObject holder = null;
        if ("1".equals(request.field("bindType"))) {
            holder = fundHolder(server, request.field("sfzh"), request.field("bindpassword"));
            if (holder == null) {
                body.put("retStatus", 1);
                body.put("retMessage", "身份证号或公积金查询密码不正确");
                return body;
            }
        }
        UserSendSmsNew.issue(server, request.field("smsphone"), request);
        body.put("userName", holder != null ? holder.optString("username") : request.field("userName"));
        body.put("idNumber", holder != null ? holder.optString("idNumber") : request.field("idNumber"));
        return body;
    }

    /** The name that the citizen card or fund records hold for the ID number, or "". */
    static String holderName(PortalServer server, String idNumber) throws Exception {
        for (JSONObject c : server.records("user/queryUserCiticardEntity")) {
            if (!idNumber.isEmpty() && idNumber.equalsIgnoreCase(c.optString("idNumber"))) {
                return c.optString("userName");
            }
        }
        for (JSONObject f : server.records("fund/fundList")) {
            if (!idNumber.isEmpty() && idNumber.equalsIgnoreCase(f.optString("idNumber"))) {
                return f.optString("username");
            }
        }
        return "";
    }

    /** The fund account of the ID number (sfzh) with that query password, or null. */
    private static JSONObject fundHolder(PortalServer server, String idNumber, String password) throws Exception {
        for (JSONObject f : server.records("fund/fundList")) {
            if (!idNumber.isEmpty() && idNumber.equalsIgnoreCase(f.optString("idNumber"))
                    && password.equals(f.optString("password"))) {
                return f;
            }
        }
        return null;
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
