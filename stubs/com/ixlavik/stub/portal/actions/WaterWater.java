package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, water/water (trade code 509): the water accounts (bandingType 1)
 * bound to the request's family through home/addBandBiz, each with the address and latest bill
 * that the records of water/water hold for it, as "details".
 */
public final class WaterWater implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray details = new JSONArray();
        for (JSONObject bind : server.records("home/addBandBiz")) {
            if (!"1".equals(bind.optString("bandingType"))
                    || !request.field("familyId").equals(bind.optString("familyId"))) {
                continue;
            }
            JSONObject info = new JSONObject();
            info.put("account", bind.optString("bandingAccount"));
            info.put("bindingID", bind.optString("id"));
            for (JSONObject account : server.records("water/water")) {
                if (account.optString("account").equals(bind.optString("bandingAccount"))) {
                    info.put("waterAddr", account.opt("waterAddr"));
                    info.put("waterFee", account.opt("waterFee"));
                }
            }
            details.put(info);
        }
        return new JSONObject().put("details", details);
    }
}
