package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, subway/querySubwayLineById (trade code 276): the line with the request's id (records of
 * subway/queryAllSubwayLine) and its stations in order, as "subwaySiteList".
 */
public final class SubwayQuerySubwayLineById implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject line = new JSONObject();
        for (JSONObject l : server.records("subway/queryAllSubwayLine")) {
            if (l.optString("id").equals(request.field("id"))) {
                line = new JSONObject(l.toString());
            }
        }
        JSONArray sites = new JSONArray();
        for (JSONObject site : server.records("subway/sites")) {
            if (site.optString("lineId").equals(request.field("id"))) {
                sites.put(site);
            }
        }
        return line.put("subwaySiteList", sites);
    }
}
