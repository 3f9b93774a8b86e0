package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, calendar/deleteCalendarTask (trade code 15): removes the user's task
 * with the request's taskId (retStatus 1 when there is none).
 */
public final class CalendarDeleteCalendarTask implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject task = CalendarAddCalendarTask.task(request, server);
        if (task == null) {
            return CalendarAddCalendarTask.missing();
        }
        CalendarAddCalendarTask.tasks(server).remove(task);
        return new JSONObject();
    }
}
