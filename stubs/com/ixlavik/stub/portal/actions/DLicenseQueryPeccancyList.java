package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Portal server replacement, dLicense/queryPeccancyList (trade code 119): the traffic fines of the
 * plate carnum (records of this action), newest first, dated before peccancyDate (the paging
 * cursor, "2199-12-31 00:00:00" for the first page), at most currNum of them, as peccancyEntityList.
 */
public final class DLicenseQueryPeccancyList implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> fines = new ArrayList<JSONObject>();
        for (JSONObject f : server.records("dLicense/queryPeccancyList")) {
            if (request.field("carnum").equals(f.optString("carnum"))
                    && f.optString("peccancyDate").compareTo(request.field("peccancyDate")) < 0) {
                fines.add(f);
            }
        }
        fines.sort((a, b) -> b.optString("peccancyDate").compareTo(a.optString("peccancyDate")));
        int max = request.field("currNum").isEmpty() ? fines.size() : Integer.parseInt(request.field("currNum"));
        JSONArray page = new JSONArray();
        for (int i = 0; i < fines.size() && i < max; i++) {
            page.put(fines.get(i));
        }
        return new JSONObject().put("peccancyEntityList", page);
    }
}
