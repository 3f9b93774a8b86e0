package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, home/deleteBandBiz (trade codes 67, 4113): removes the binding with
 * the request's id, whichever bind action made it (home/addBandBiz, home/addBandBizRemote);
 * retStatus 1 when there is none.
 */
public final class HomeDeleteBandBiz implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String id = request.field("id");
        for (String action : new String[] {"home/addBandBiz", "home/addBandBizRemote"}) {
            List<JSONObject> binds = server.records(action);
            for (JSONObject bind : binds) {
                if (id.equals(bind.optString("id"))) {
                    binds.remove(bind);
                    return new JSONObject();
                }
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "没有此绑定");
    }
}
