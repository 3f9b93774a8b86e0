package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Portal server replacement, calendar/addCalendarTask (trade code 12): saves a task of the
 * logged-in user (taskContent, createTime "yyyy-MM-dd HH:mm:ss", remindFlag, remindTime) under a
 * new taskId among the records of calendar/queryMyCalendarByDay, the store that the other calendar
 * actions read and change, and answers the saved task.
 */
public final class CalendarAddCalendarTask implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> tasks = tasks(server);
        int next = 1;
        for (JSONObject t : tasks) {
            next = Math.max(next, Integer.parseInt(t.optString("taskId").substring(1)) + 1);
        }
        JSONObject task = new JSONObject();
        task.put("userId", request.userId());
        task.put("taskId", "T" + next);
        task.put("havMyTask", "1");
        task.put("havComTask", "0");
        copy(request, task);
        tasks.add(task);
        return new JSONObject(task.toString());
    }

    static List<JSONObject> tasks(PortalServer server) throws IOException {
        return server.records("calendar/queryMyCalendarByDay");
    }

    static void copy(PortalRequest request, JSONObject task) throws Exception {
        task.put("taskName", request.field("taskContent"));
        task.put("taskContent", request.field("taskContent"));
        task.put("createTime", request.field("createTime"));
        task.put("remindFlag", request.field("remindFlag"));
        task.put("remindTime", request.field("remindTime"));
    }

    /** The user's task with the request's taskId, or null. */
    static JSONObject task(PortalRequest request, PortalServer server) throws IOException {
        for (JSONObject t : tasks(server)) {
            if (request.userId().equals(t.optString("userId"))
                    && request.field("taskId").equals(t.optString("taskId"))) {
                return t;
            }
        }
        return null;
    }

    /** The user's tasks whose createTime starts with prefix, as the body {"myCalendarList": [...]}. */
    static JSONObject list(PortalRequest request, PortalServer server, String prefix) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject t : tasks(server)) {
            if (request.userId().equals(t.optString("userId")) && t.optString("createTime").startsWith(prefix)) {
                list.put(t);
            }
        }
        JSONObject body = new JSONObject();
        body.put("myCalendarList", list);
        return body;
    }

    static JSONObject missing() throws Exception {
        JSONObject body = new JSONObject();
        body.put("retStatus", 1);
        body.put("retMessage", "日程不存在");
        return body;
    }
}
