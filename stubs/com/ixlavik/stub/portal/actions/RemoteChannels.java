package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, remote/channels (trade code 4103): the channels (records of
 * remote/channels), each with iskeep "0" when the user keeps it (records of
 * remote/modifyChannelByUserId) and "1" otherwise; queryKeep "0" answers the kept ones only.
 */
public final class RemoteChannels implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray channels = new JSONArray();
        for (JSONObject channel : server.records("remote/channels")) {
            boolean kept = RemoteModifyChannelByUserId.find(server, request.userId(),
                    channel.optString("CHANNEL_CODE")) != null;
            if (kept || !"0".equals(request.field("queryKeep"))) {
                channels.put(new JSONObject(channel.toString()).put("iskeep", kept ? "0" : "1"));
            }
        }
        return new JSONObject().put("channels", channels);
    }
}
