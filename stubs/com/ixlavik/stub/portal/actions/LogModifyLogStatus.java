package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, log/modifyLogStatus (trade code 2616, the exit log sent on logging
 * out): closes (logStatus "1") the open use logs of the header userId among the records of
 * log/addLogByClient.
 */
public final class LogModifyLogStatus implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject log : server.records("log/addLogByClient")) {
            if (request.userId().equals(log.optString("userId"))) {
                log.put("logStatus", "1");
            }
        }
        return new JSONObject();
    }
}
