package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, home/deleteWeatherBiz (trade code 293): unbinds the weather station
 * with the request's id (a home/addBandBiz binding); retStatus 1 when there is none.
 */
public final class HomeDeleteWeatherBiz implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        return new HomeDeleteBandBiz().handle(request, server);
    }
}
