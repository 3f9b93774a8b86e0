package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, city/agritainment/queryComments (trade code 4131): the reviews of the request's agriid
 * made before createtime, newest first, at most count, as "commentsEntities".
 */
public final class CityAgritainmentQueryComments implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        int count = request.field("count").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.field("count"));
        java.util.List<JSONObject> reviews = new java.util.ArrayList<JSONObject>();
        for (JSONObject review : server.records("city/agritainment/addGoodlv")) {
            if (review.optString("agriid").equals(request.field("agriid"))
                    && review.optString("createtime").compareTo(request.field("createtime")) < 0) {
                reviews.add(0, review);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < reviews.size() && i < count; i++) {
            list.put(reviews.get(i));
        }
        return new JSONObject().put("commentsEntities", list);
    }
}
