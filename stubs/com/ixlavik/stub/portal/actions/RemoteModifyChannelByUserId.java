package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, remote/modifyChannelByUserId (trade code 4112): optType "0" keeps
 * the channel CHANNEL_ID for the user, "1" drops it; returnFlag "1" when done.
 */
public final class RemoteModifyChannelByUserId implements PortalAction {
    static final String ACTION = "remote/modifyChannelByUserId";

    static JSONObject find(PortalServer server, String userId, String channelId) throws Exception {
        for (JSONObject keep : server.records(ACTION)) {
            if (userId.equals(keep.optString("userId")) && channelId.equals(keep.optString("CHANNEL_ID"))) {
                return keep;
            }
        }
        return null;
    }

    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String channelId = request.field("CHANNEL_ID");
        JSONObject keep = find(server, request.userId(), channelId);
        List<JSONObject> keeps = server.records(ACTION);
        if ("0".equals(request.field("optType")) && keep == null) {
            keeps.add(new JSONObject().put("userId", request.userId()).put("CHANNEL_ID", channelId));
        } else if ("1".equals(request.field("optType")) && keep != null) {
            keeps.remove(keep);
        }
        return new JSONObject().put("returnFlag", "1");
    }
}
