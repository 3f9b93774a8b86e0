package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, smart/querySTBCode (trade code 4102): the set-top boxes ("cards")
 * of the TV account that the family has bound (records of smart/querySTBCode carry the account).
 */
public final class SmartQuerySTBCode implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray cards = new JSONArray();
        for (JSONObject bind : server.records("home/addBandBizRemote")) {
            if (request.field("familyId").equals(bind.optString("familyId"))) {
                for (JSONObject box : server.records("smart/querySTBCode")) {
                    if (bind.optString("bandingAccount").equals(box.optString("bandingAccount"))) {
                        cards.put(box);
                    }
                }
            }
        }
        return new JSONObject().put("cards", cards);
    }
}
