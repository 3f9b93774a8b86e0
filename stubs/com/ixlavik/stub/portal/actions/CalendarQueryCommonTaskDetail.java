package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, calendar/queryCommonTaskDetail (trade code 16): the public event
 * (records of calendar/queryCommCalTaskByDay, the 公共活动 of each day) with the request's taskId;
 * retStatus 1 when there is none.
 */
public final class CalendarQueryCommonTaskDetail implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject event : server.records("calendar/queryCommCalTaskByDay")) {
            if (request.field("taskId").equals(event.optString("taskId"))) {
                return new JSONObject(event.toString());
            }
        }
        return CalendarAddCalendarTask.missing();
    }
}
