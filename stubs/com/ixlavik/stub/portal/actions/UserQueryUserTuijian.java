package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Portal server replacement, user/queryUserTuijian (trade code 2625): the logged-in user's
 * recommendations (records of this action) newest first, older than the createTime cursor when
 * one is given, at most currRecNum of them, as userTuijianList; codeCount counts them all.
 */
public final class UserQueryUserTuijian implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject r : server.records("user/queryUserTuijian")) {
            if (request.userId().equals(r.optString("userId"))) {
                mine.add(r);
            }
        }
        mine.sort((a, b) -> b.optString("createtime").compareTo(a.optString("createtime")));
        String cursor = request.field("createTime");
        int max = request.field("currRecNum").isEmpty() ? mine.size() : Integer.parseInt(request.field("currRecNum"));
        JSONArray page = new JSONArray();
        for (JSONObject r : mine) {
            if (page.length() < max && (cursor.isEmpty() || r.optString("createtime").compareTo(cursor) < 0)) {
                page.put(r);
            }
        }
        return new JSONObject().put("codeCount", String.valueOf(mine.size())).put("userTuijianList", page);
    }
}
