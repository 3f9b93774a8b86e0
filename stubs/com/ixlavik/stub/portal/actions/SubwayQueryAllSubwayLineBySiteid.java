package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, subway/queryAllSubwayLineBySiteid (trade code 279): every line that stops at a station
 * named like the one with the request's id, each with its stations, as "resSubwayLineEntityList".
 */
public final class SubwayQueryAllSubwayLineBySiteid implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String name = null;
        for (JSONObject site : server.records("subway/sites")) {
            if (site.optString("id").equals(request.field("id"))) {
                name = site.optString("siteName");
            }
        }
        JSONArray lines = new JSONArray();
        for (JSONObject l : server.records("subway/queryAllSubwayLine")) {
            JSONArray sites = new JSONArray();
            boolean stops = false;
            for (JSONObject site : server.records("subway/sites")) {
                if (site.optString("lineId").equals(l.optString("id"))) {
                    sites.put(site);
                    stops |= site.optString("siteName").equals(name);
                }
            }
            if (stops) {
                lines.put(new JSONObject(l.toString()).put("subwaySiteList", sites));
            }
        }
        return new JSONObject().put("resSubwayLineEntityList", lines);
    }
}
