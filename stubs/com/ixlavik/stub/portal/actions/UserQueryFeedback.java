package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Portal server replacement, user/queryFeedback (trade code 2048): the user's suggestions, newest
 * first, as userSuggestList; a page holds at most currRecNum of them, older than createTime when
 * that is given.
 */
public final class UserQueryFeedback implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String userId = request.field("userId");
        String before = request.field("createTime");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject r : server.records("user/queryFeedback")) {
            if (userId.equals(r.optString("userId"))
                    && (before.isEmpty() || r.optString("createTime").compareTo(before) < 0)) {
                mine.add(r);
            }
        }
        Collections.sort(mine, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("createTime").compareTo(a.optString("createTime"));
            }
        });
        int max = request.field("currRecNum").isEmpty() ? mine.size() : Integer.parseInt(request.field("currRecNum"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < mine.size() && i < max; i++) {
            list.put(mine.get(i));
        }
        JSONObject body = new JSONObject();
        body.put("userSuggestList", list);
        return body;
    }
}
