package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, bloodRec/queryBloodRecPhone (trade code 1000006): accepts the phone
 * when a donor of bloodRec/queryBloodRec has that phone and the request's idnumber; otherwise
 * retStatus 2 (no donation records for this phone).
 */
public final class BloodRecQueryBloodRecPhone implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject donor : server.records("bloodRec/queryBloodRec")) {
            if (donor.optString("phone").equals(request.field("phone"))
                    && donor.optString("IdentityId").equals(request.field("idnumber"))) {
                return new JSONObject();
            }
        }
        return new JSONObject().put("retStatus", 2).put("retMessage", "没有献血记录");
    }
}
