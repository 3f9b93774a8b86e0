package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, subway/querySubwayExportById (trade code 278): the exits (records of
 * subway/querySubwayExportById) of the station with the request's id, as "subwayExportEntityList".
 */
public final class SubwayQuerySubwayExportById implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray exits = new JSONArray();
        for (JSONObject exit : server.records("subway/querySubwayExportById")) {
            if (exit.optString("siteId").equals(request.field("id"))) {
                exits.put(exit);
            }
        }
        return new JSONObject().put("subwayExportEntityList", exits);
    }
}
