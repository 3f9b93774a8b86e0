package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/queryUserCiticardEntity (trade code 1000003): the holder of the
 * city card citycardNumber (records of this action, in every part's data file); an unknown card
 * answers an empty name and ID number.
 */
public final class UserQueryUserCiticardEntity implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject holder = new JSONObject().put("userName", "").put("idNumber", "");
        for (JSONObject card : server.records("user/queryUserCiticardEntity")) {
            if (request.field("citycardNumber").equals(card.optString("citycardNumber"))) {
                holder.put("userName", card.optString("userName")).put("idNumber", card.optString("idNumber"));
            }
        }
        return holder;
    }
}
