package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, city/agritainment/addFaver (trade code 88): optType "0" adds the agriid to the user's
 * favourites, "1" removes it.
 */
public final class CityAgritainmentAddFaver implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        java.util.List<JSONObject> favers = server.records("city/agritainment/addFaver");
        for (JSONObject faver : favers) {
            if (faver.optString("agriid").equals(request.field("agriid"))
                    && faver.optString("userId").equals(request.userId())) {
                if ("1".equals(request.field("optType"))) {
                    favers.remove(faver);
                }
                return new JSONObject();
            }
        }
        if ("0".equals(request.field("optType"))) {
            favers.add(new JSONObject().put("agriid", request.field("agriid")).put("userId", request.userId()));
        }
        return new JSONObject();
    }
}
