package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, home/modifyHomeWeather (trade code 296): renames the bound weather
 * station with the request's id and changes its device number; retStatus 1 when there is none.
 */
public final class HomeModifyHomeWeather implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject bind : server.records("home/addBandBiz")) {
            if (request.field("id").equals(bind.optString("id"))) {
                bind.put("bandingAccount", request.field("blogAccount"));
                bind.put("orgName", request.field("stationName"));
                return new JSONObject();
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "没有此气象站");
    }
}
