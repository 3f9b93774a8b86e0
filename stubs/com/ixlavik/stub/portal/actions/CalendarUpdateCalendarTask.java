package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, calendar/updateCalendarTask (trade code 14): changes the content, time
 * and reminders of the user's task with the request's taskId and answers it (retStatus 1 when there
 * is none).
 */
public final class CalendarUpdateCalendarTask implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject task = CalendarAddCalendarTask.task(request, server);
        if (task == null) {
            return CalendarAddCalendarTask.missing();
        }
        CalendarAddCalendarTask.copy(request, task);
        return new JSONObject(task.toString());
    }
}
