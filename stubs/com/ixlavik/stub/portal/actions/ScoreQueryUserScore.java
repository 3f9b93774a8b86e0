package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, score/queryUserScore (trade code 4114): the logged-in user's points
 * (records of this action, by userId) as totalScore; a user with no record yet has 0 points.
 */
public final class ScoreQueryUserScore implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject r : server.records("score/queryUserScore")) {
            if (request.userId().equals(r.optString("userId"))) {
                return new JSONObject().put("totalScore", r.optString("totalScore"));
            }
        }
        return new JSONObject().put("totalScore", "0");
    }
}
