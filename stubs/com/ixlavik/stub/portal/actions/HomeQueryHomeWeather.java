package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, home/queryHomeWeather (trade code 289): the bound weather station
 * with the request's id and its latest readings; retStatus 1 when there is none.
 */
public final class HomeQueryHomeWeather implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject bind : server.records("home/addBandBiz")) {
            if (request.field("id").equals(bind.optString("id"))) {
                return HomeQueryAllWeather.station(server, bind);
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "没有此气象站");
    }
}
