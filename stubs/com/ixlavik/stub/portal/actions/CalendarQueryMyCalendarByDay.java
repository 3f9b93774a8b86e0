package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, calendar/queryMyCalendarByDay (trade code 21): the user's tasks on the
 * day of currDate ("yyyy-MM-dd ..."), as myCalendarList.
 */
public final class CalendarQueryMyCalendarByDay implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String day = request.field("currDate");
        return CalendarAddCalendarTask.list(request, server, day.length() >= 10 ? day.substring(0, 10) : day);
    }
}
