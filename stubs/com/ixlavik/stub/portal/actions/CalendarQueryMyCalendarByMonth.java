package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, calendar/queryMyCalendarByMonth (trade code 20): the user's tasks in
 * the month of currDate ("yyyy-MM-01 00:00:00"), as myCalendarList, followed by the month's public
 * events (records of calendar/queryCommCalTaskByDay, havComTask "1") that mark their days.
 */
public final class CalendarQueryMyCalendarByMonth implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String month = request.field("currDate");
        String prefix = month.length() >= 7 ? month.substring(0, 7) : month;
        JSONObject body = CalendarAddCalendarTask.list(request, server, prefix);
        for (JSONObject event : server.records("calendar/queryCommCalTaskByDay")) {
            if (event.optString("createTime").startsWith(prefix)) {
                body.getJSONArray("myCalendarList").put(event);
            }
        }
        return body;
    }
}
