package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, dLicense/queryDLicenseById (trade code 134, bind a driving licence):
 * the licence number and file number must name one of the issued licences (the records of this
 * action); it is then bound to the logged-in user among the records of dLicense/queryDLicenseList,
 * which the licence list answers from. retStatus 1 for an unknown pair or a licence already bound.
 */
public final class DLicenseQueryDLicenseById implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject issued : server.records("dLicense/queryDLicenseById")) {
            if (request.field("dLicenseId").equals(issued.optString("dLicenseId"))
                    && request.field("fileNumber").equals(issued.optString("fileNumber"))) {
                List<JSONObject> bound = server.records("dLicense/queryDLicenseList");
                for (JSONObject b : bound) {
                    if (request.userId().equals(b.optString("userId"))
                            && issued.optString("dLicenseId").equals(b.optString("dLicenseId"))) {
                        return new JSONObject().put("retStatus", 1).put("retMessage", "该驾照已绑定");
                    }
                }
                JSONObject licence = new JSONObject(issued.toString());
                licence.put("userId", request.userId());
                licence.put("id", UserUnbindUserRealname.nextId("L", "id", bound));
                licence.put("bandingAccount", issued.optString("dLicenseId"));
                licence.put("isBand", request.field("isBand"));
                bound.add(licence);
                return new JSONObject(licence.toString()).put("retMessage", "绑定成功");
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "驾驶证号或档案编号不正确");
    }
}
