package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Portal server replacement, log/addLogByClient (trade code 157, the client's use log): keeps the
 * visit (header userId, visitPath such as "citychannel" or "logout", loginStatus "1" for a guest)
 * with its time as a record of this action, open (logStatus "0") until log/modifyLogStatus closes
 * the user's logs.
 */
public final class LogAddLogByClient implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject log = new JSONObject();
        log.put("userId", request.userId());
        log.put("visitPath", request.field("visitPath"));
        log.put("loginStatus", request.field("loginStatus"));
        log.put("visitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        log.put("logStatus", "0");
        server.records("log/addLogByClient").add(log);
        return new JSONObject();
    }
}
