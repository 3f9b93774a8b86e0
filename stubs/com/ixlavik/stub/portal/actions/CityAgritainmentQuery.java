package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, city/agritainment/query (trade code 34): the agritainments (records of
 * city/agritainment/query) whose name contains agriname and whose type and scope equal agritype and
 * agriscope where given; with faver "1" only the user's favourites (city/agritainment/addFaver).
 * At most count rows, as "agritainments", each with the mean score of its reviews (see
 * CityAgritainmentQueryDetail).
 */
public final class CityAgritainmentQuery implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        int count = request.field("count").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.field("count"));
        JSONArray rows = new JSONArray();
        for (JSONObject agri : server.records("city/agritainment/query")) {
            boolean keep = agri.optString("agriname").contains(request.field("agriname"))
                    && (request.field("agritype").isEmpty() || request.field("agritype").equals(agri.optString("agritype")))
                    && (request.field("agriscope").isEmpty() || request.field("agriscope").equals(agri.optString("agriscope")));
            if (keep && "1".equals(request.field("faver"))) {
                keep = false;
                for (JSONObject faver : server.records("city/agritainment/addFaver")) {
                    keep |= faver.optString("agriid").equals(agri.optString("agriid"))
                            && faver.optString("userId").equals(request.userId());
                }
            }
            if (keep && rows.length() < count) {
                rows.put(CityAgritainmentQueryDetail.scored(agri, server));
            }
        }
        return new JSONObject().put("agritainments", rows);
    }
}
