package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Portal server replacement, city/agritainment/addGoodlv (trade code 4132): records a review (agriid, id, goodlv,
 * content) with the user, the user's name (user/registerUser) as nickname, and the time;
 * city/agritainment/queryComments lists them.
 */
public final class CityAgritainmentAddGoodlv implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject review = new JSONObject();
        for (String k : new String[] {"agriid", "id", "goodlv", "content"}) {
            review.put(k, request.field(k));
        }
        review.put("userId", request.userId());
        JSONObject user = UserModifyUserPwd.user(server, request.userId());
        review.put("nickname", user != null ? user.optString("userName") : request.userId());
        review.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        review.put("pics", new JSONArray());
        server.records("city/agritainment/addGoodlv").add(review);
        return new JSONObject();
    }
}
