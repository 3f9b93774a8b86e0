package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, bloodRec/queryBloodRec (trade code 1000007): the donation records
 * (records of bloodRec/queryBloodRec) of the donor with the request's idnumber, once smsIdCode is
 * a code that user/sendSmsNew issued; a wrong code answers retStatus 2, an unknown donor an empty
 * body.
 */
public final class BloodRecQueryBloodRec implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        boolean issued = false;
        for (JSONObject code : server.records("user/sendSmsNew")) {
            issued |= code.optString("smsIdCode").equals(request.field("smsIdCode"));
        }
        if (!issued) {
            return new JSONObject().put("retStatus", 2).put("retMessage", "验证码失效或错误");
        }
        for (JSONObject donor : server.records("bloodRec/queryBloodRec")) {
            if (donor.optString("IdentityId").equals(request.field("idnumber"))) {
                return donor;
            }
        }
        return new JSONObject();
    }
}
