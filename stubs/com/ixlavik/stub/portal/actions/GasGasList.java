package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, gas/gasList (trade code 156): the gas accounts (bandingType 3) bound
 * to the request's family through home/addBandBiz, as "gasList".
 */
public final class GasGasList implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject bind : server.records("home/addBandBiz")) {
            if ("3".equals(bind.optString("bandingType"))
                    && request.field("familyId").equals(bind.optString("familyId"))) {
                list.put(bind);
            }
        }
        return new JSONObject().put("gasList", list);
    }
}
