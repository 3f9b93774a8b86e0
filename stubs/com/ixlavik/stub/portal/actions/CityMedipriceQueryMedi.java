package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, city/mediprice/queryMedi (152): the medicines of the data file whose
 * trade or common name holds mediName, ten a page. The first request (flag 0) gets the first
 * page; a follow-up (flag 1) sends back the prePage it was given to get the next one.
 */
public final class CityMedipriceQueryMedi implements PortalAction {
    private static final int PAGE = 10;

    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String name = request.field("mediName");
        int from = "1".equals(request.field("flag")) ? Integer.parseInt("0" + request.field("url").replaceAll("\\D", "")) : 0;
        JSONArray page = new JSONArray();
        int n = 0;
        for (JSONObject medi : server.records(request.action)) {
            if (medi.optString("mediName").contains(name) || medi.optString("commonName").contains(name)) {
                if (n >= from && n < from + PAGE) {
                    page.put(medi);
                }
                n++;
            }
        }
        JSONObject body = new JSONObject().put("mediEntities", page);
        body.put("isHasNext", n > from + PAGE ? "1" : "0");
        body.put("prePage", String.valueOf(from + PAGE));
        return body;
    }
}
