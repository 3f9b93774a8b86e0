package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/**
 * Portal server replacement, home/health/createMember (trade code 105): adds a member under
 * home care to the family (records of home/health/queryMember); retStatus 1 when the family has
 * a member with this ID card number already. The new member's name, height (high) and weight are
 * empty: no reading holds them yet.
 */
public final class HomeHealthCreateMember implements PortalAction {
    static final String MEMBERS = "home/health/queryMember";

    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> members = server.records(MEMBERS);
        for (JSONObject m : members) {
            if (request.field("familyid").equals(m.optString("familyid"))
                    && request.field("cardNo").equalsIgnoreCase(m.optString("cardNo"))) {
                return new JSONObject().put("retStatus", 1).put("retMessage", "该成员已存在");
            }
        }
        JSONObject member = new JSONObject();
        member.put("id", UUID.randomUUID().toString());
        for (String k : new String[] {"familyid", "cardNo", "callas", "picid"}) {
            member.put(k, request.field(k));
        }
        member.put("detect_stmp", "");
        for (String k : new String[] {"name", "high", "weight"}) {
            member.put(k, "");
        }
        members.add(member);
        return new JSONObject().put("retMessage", "添加成功");
    }
}
