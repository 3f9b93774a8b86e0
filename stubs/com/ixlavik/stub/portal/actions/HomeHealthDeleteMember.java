package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, home/health/deleteMember (trade code 104): removes the member with
 * the request's id; retStatus 1 when there is none.
 */
public final class HomeHealthDeleteMember implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> members = server.records(HomeHealthCreateMember.MEMBERS);
        for (JSONObject m : members) {
            if (request.field("id").equals(m.optString("id"))) {
                members.remove(m);
                return new JSONObject().put("retMessage", "删除成功");
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "没有此成员");
    }
}
