package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, home/health/modifyMember (trade code 112): changes the name, ID
 * card number and photo of the member with the request's id; retStatus 1 when there is none.
 */
public final class HomeHealthModifyMember implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject m : server.records(HomeHealthCreateMember.MEMBERS)) {
            if (request.field("id").equals(m.optString("id"))) {
                for (String k : new String[] {"cardNo", "callas", "picid"}) {
                    m.put(k, request.field(k));
                }
                return new JSONObject().put("retMessage", "修改成功");
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "没有此成员");
    }
}
