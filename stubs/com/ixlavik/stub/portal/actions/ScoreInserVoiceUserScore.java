package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, score/inserVoiceUserScore (trade code 155, a correction of what the
 * voice assistant heard): keeps the correction (uuid, oldtext, newtext of the header userId) as a
 * record of this action and adds a point to the user's points (records of score/queryUserScore);
 * scoreflag "0" when the point was given, "1" for a uuid already kept.
 */
public final class ScoreInserVoiceUserScore implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> corrections = server.records("score/inserVoiceUserScore");
        for (JSONObject c : corrections) {
            if (request.field("uuid").equals(c.optString("uuid"))) {
                return new JSONObject().put("scoreflag", "1");
            }
        }
        JSONObject c = new JSONObject();
        c.put("userId", request.userId());
        c.put("uuid", request.field("uuid"));
        c.put("oldtext", request.field("oldtext"));
        c.put("newtext", request.field("newtext"));
        corrections.add(c);
        List<JSONObject> scores = server.records("score/queryUserScore");
        for (JSONObject s : scores) {
            if (request.userId().equals(s.optString("userId"))) {
                s.put("totalScore", String.valueOf(Integer.parseInt(s.optString("totalScore", "0")) + 1));
                return new JSONObject().put("scoreflag", "0");
            }
        }
        scores.add(new JSONObject().put("userId", request.userId()).put("totalScore", "1"));
        return new JSONObject().put("scoreflag", "0");
    }
}
