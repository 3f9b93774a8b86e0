package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, city/agritainment/queryDetail (trade code 66): the agritainment with the request's
 * agriid, with its number of reviews (city/agritainment/addGoodlv) as reviewnum.
 */
public final class CityAgritainmentQueryDetail implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        int reviews = 0;
        for (JSONObject review : server.records("city/agritainment/addGoodlv")) {
            if (review.optString("agriid").equals(request.field("agriid"))) {
                reviews++;
            }
        }
        for (JSONObject agri : server.records("city/agritainment/query")) {
            if (agri.optString("agriid").equals(request.field("agriid"))) {
                return new JSONObject(agri.toString()).put("reviewnum", String.valueOf(reviews));
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "没有此农家乐");
    }
}
