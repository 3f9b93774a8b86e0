package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, remote/programsForDay (trade code 4104): the programmes (records of
 * remote/programsForDay) of the channel CHANNEL_ID that start on the day START_TIME (yyyy-MM-dd);
 * a record whose START_TIME is a time of day only ("HH:mm") is on every day.
 */
public final class RemoteProgramsForDay implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray programs = new JSONArray();
        String day = request.field("START_TIME");
        for (JSONObject p : server.records("remote/programsForDay")) {
            String start = p.optString("START_TIME");
            if (!request.field("CHANNEL_ID").equals(p.optString("CHANNEL_ID"))) {
                continue;
            }
            if (start.length() <= 5) {
                programs.put(new JSONObject(p.toString()).put("START_TIME", day + " " + start + ":00"));
            } else if (start.startsWith(day)) {
                programs.put(p);
            }
        }
        return new JSONObject().put("programs", programs);
    }
}
