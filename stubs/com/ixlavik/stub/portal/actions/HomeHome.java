package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Portal server replacement, home/home: the user's homes as its records hold them, each with the
 * bills of the accounts its family binds through home/addBandBiz: "waters" (bandingType 1, bills of
 * water/waterDetail) and "gass" (bandingType 3, bills of gas/gasDetail) give each account's latest
 * bill as {month, fee}, unpaid ones first.
 */
public final class HomeHome implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject(server.fromData(request).toString());
        JSONArray homes = body.optJSONArray("homes");
        for (int i = 0; homes != null && i < homes.length(); i++) {
            JSONObject home = homes.getJSONObject(i);
            String family = home.optString("familyId");
            home.put("waters", bills(server, family, "1", "water/waterDetail", "waterAccount", "readDate", "waterFee"));
            home.put("gass", bills(server, family, "3", "gas/gasDetail", "gasAccount", "readingTime", "gasMoney"));
        }
        return body;
    }

    private static JSONArray bills(PortalServer server, String family, String type, String billAction,
            String accountKey, String dateKey, String feeKey) throws Exception {
        List<JSONObject> unpaid = new ArrayList<JSONObject>();
        List<JSONObject> paid = new ArrayList<JSONObject>();
        for (JSONObject bind : server.records("home/addBandBiz")) {
            if (!type.equals(bind.optString("bandingType")) || !family.equals(bind.optString("familyId"))) {
                continue;
            }
            JSONObject latest = null;
            for (JSONObject bill : server.records(billAction)) {
                if (bill.optString(accountKey).equals(bind.optString("bandingAccount"))
                        && (latest == null || bill.optString(dateKey).compareTo(latest.optString(dateKey)) > 0)) {
                    latest = bill;
                }
            }
            if (latest != null) {
                String digits = latest.optString(dateKey).replaceAll("\\D", "");
                JSONObject fee = new JSONObject().put("month", String.valueOf(Integer.parseInt(digits.substring(4, 6))))
                        .put("fee", latest.optString(feeKey));
                (latest.optString("payDate").isEmpty() ? unpaid : paid).add(fee);
            }
        }
        unpaid.addAll(paid);
        return new JSONArray(unpaid);
    }
}
