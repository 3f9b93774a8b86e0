package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, subway/querySubwaySiteById (trade code 277): the station with the request's id, or, when
 * the id is empty, the first one named siteName; an unknown station answers an empty id.
 */
public final class SubwayQuerySubwaySiteById implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String id = request.field("id");
        for (JSONObject site : server.records("subway/sites")) {
            if (id.isEmpty() ? site.optString("siteName").equals(request.field("siteName"))
                    : site.optString("id").equals(id)) {
                return site;
            }
        }
        return new JSONObject().put("id", "");
    }
}
