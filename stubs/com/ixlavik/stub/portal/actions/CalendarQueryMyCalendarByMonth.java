package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, calendar/queryMyCalendarByMonth (trade code 20): the user's tasks in
 * the month of currDate ("yyyy-MM-01 00:00:00"), as myCalendarList.
 */
public final class CalendarQueryMyCalendarByMonth implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String month = request.field("currDate");
        return CalendarAddCalendarTask.list(request, server, month.length() >= 7 ? month.substring(0, 7) : month);
    }
}
