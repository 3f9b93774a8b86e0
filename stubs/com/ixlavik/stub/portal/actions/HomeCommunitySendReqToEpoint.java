package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Portal server replacement, home/community/sendReqToEpoint (the community platform's gateway):
 * the request names a method and its "paras". A get method answers the records of
 * "epoint/&lt;method&gt;" whose fields shared with paras have the same values, as DATA.MessageList
 * (the one-profile methods getShopInfo, getJWHInfo, getPCSInfo, getWSZInfo, getWuYeInfo: the first
 * one as DATA.RetturnInfo); any other method (insert..., update...) keeps
 * paras as a record of "epoint/&lt;method&gt;" and answers DATA.RetturnInfo with its RowGuid.
 */
public final class HomeCommunitySendReqToEpoint implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String method = request.field("method");
        JSONObject paras = request.body.optJSONObject("paras");
        if (paras == null) {
            paras = new JSONObject();
        }
        JSONObject data = new JSONObject();
        if (method.startsWith("get")) {
            JSONArray kept = new JSONArray();
            for (JSONObject record : server.records("epoint/" + method)) {
                if (matches(record, paras)) {
                    kept.put(record);
                }
            }
            if (method.matches("get(Shop|JWH|PCS|WSZ|WuYe)Info")) {
                data.put("RetturnInfo", kept.length() > 0 ? kept.get(0) : "");
            } else {
                data.put("MessageList", kept);
            }
        } else {
            JSONObject record = new JSONObject(paras.toString());
            record.put("ROWGUID", UUID.randomUUID().toString());
            server.records("epoint/" + method).add(record);
            data.put("RetturnInfo", new JSONObject().put("RowGuid", record.getString("ROWGUID")));
        }
        return new JSONObject().put("DATA", data);
    }

    private static boolean matches(JSONObject record, JSONObject paras) {
        for (Iterator<String> it = paras.keys(); it.hasNext();) {
            String k = it.next();
            String key = record.has(k) ? k : record.has(k.toUpperCase()) ? k.toUpperCase() : null;
            if (key != null && !paras.optString(k).equals(record.optString(key))) {
                return false;
            }
        }
        return true;
    }
}
