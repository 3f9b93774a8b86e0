package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, subway/querySubwaySiteByName (trade code 280): the stations (records of subway/sites)
 * whose name contains the request's siteName, as "subwaySiteEntityList".
 */
public final class SubwayQuerySubwaySiteByName implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray list = new JSONArray();
        String name = request.field("siteName");
        for (JSONObject site : server.records("subway/sites")) {
            if (!name.isEmpty() && site.optString("siteName").contains(name)) {
                list.put(site);
            }
        }
        return new JSONObject().put("subwaySiteEntityList", list);
    }
}
