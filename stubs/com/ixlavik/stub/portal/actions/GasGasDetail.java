package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, gas/gasDetail (trade code 151): the bills of the gas account
 * userName (records of gas/gasDetail with that gasAccount) paid before payDate, newest first, at
 * most count of them, as "gasDetails". A user name and password that match no gas account of
 * home/bandAccounts answer retStatus 10002.
 */
public final class GasGasDetail implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        boolean known = false;
        for (JSONObject account : server.records("home/bandAccounts")) {
            known |= "3".equals(account.optString("bandingType"))
                    && request.field("userName").equals(account.optString("bandingAccount"))
                    && request.field("password").equals(account.optString("bandingPassword"));
        }
        if (!known) {
            return new JSONObject().put("retStatus", 10002).put("retMessage", "账号或密码错误");
        }
        String before = request.field("payDate");
        int count = request.field("count").isEmpty() ? Integer.MAX_VALUE
                : Integer.parseInt(request.field("count"));
        JSONArray details = new JSONArray();
        for (JSONObject bill : server.records("gas/gasDetail")) {
            if (details.length() < count
                    && request.field("userName").equals(bill.optString("gasAccount"))
                    && (before.isEmpty() || bill.optString("payDate").compareTo(before) < 0)) {
                details.put(bill);
            }
        }
        return new JSONObject().put("gasDetails", details);
    }
}
