package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Portal server replacement, me/meIOS (trade code 1024): the my page of the logged-in user, from
 * the records of this action by userId. A registered user without a record yet (records of
 * user/registerUser) gets a page of its own names, ID and citizen card numbers with nothing bound:
 * no fund balance, social insurance not bound, no licence, no cars, no cloud box opened. The
 * calendar count is the number of the user's tasks today (records of calendar/queryMyCalendarByDay).
 */
public final class MeMeIOS implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String calendarCount = String.valueOf(CalendarAddCalendarTask.list(request, server, today)
                .getJSONArray("myCalendarList").length());
        for (JSONObject r : server.records("me/meIOS")) {
            if (request.userId().equals(r.optString("userId"))) {
                return new JSONObject(r.toString()).put("calendarCount", calendarCount);
            }
        }
        for (JSONObject user : server.records("user/registerUser")) {
            if (request.userId().equals(user.optString("loginName"))) {
                JSONObject me = new JSONObject();
                me.put("userName", user.optString("userName"));
                me.put("realnamestate", user.optString("realNameState"));
                me.put("idNumber", user.optString("idNumber"));
                me.put("pictureId", "");
                me.put("citizenCard", user.optString("citizenCard"));
                return new JSONObject().put("userId", request.userId()).put("calendarCount", calendarCount)
                        .put("meInfo", me)
                        .put("fund", new JSONObject().put("fundBalance", ""))
                        .put("social", new JSONObject().put("sbAccount", "").put("socialBalance", "").put("socialIsBind", "1"))
                        .put("dlicense", new JSONObject().put("integration", ""))
                        .put("count", new JSONObject().put("count", ""))
                        .put("networkDisk", new JSONObject().put("status", "1"));
            }
        }
        return null;
    }
}
