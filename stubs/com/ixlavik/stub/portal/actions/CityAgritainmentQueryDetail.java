package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, city/agritainment/queryDetail (trade code 66): the agritainment with the request's
 * agriid, with its number of reviews (city/agritainment/addGoodlv) as reviewnum and, once it has
 * reviews, their mean score (one decimal) as complenscore.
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
                return scored(agri, server).put("reviewnum", String.valueOf(reviews));
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "没有此农家乐");
    }

    /** A copy of the agritainment whose complenscore is the mean of its reviews' scores, where it has any. */
    static JSONObject scored(JSONObject agri, PortalServer server) throws Exception {
        JSONObject copy = new JSONObject(agri.toString());
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        int reviews = 0;
        for (JSONObject review : server.records("city/agritainment/addGoodlv")) {
            if (review.optString("agriid").equals(agri.optString("agriid")) && !review.optString("goodlv").isEmpty()) {
                sum = sum.add(new java.math.BigDecimal(review.optString("goodlv")));
                reviews++;
            }
        }
        if (reviews > 0) {
            copy.put("complenscore", sum.divide(java.math.BigDecimal.valueOf(reviews), 1, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        return copy;
    }
}
