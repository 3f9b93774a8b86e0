package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.family.SetTopBox;
import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, smart/smartController (trade code 4105): pushes the key codes to
 * the set-top box with the request's push id (to_id), through the push server account the
 * binding gave (name/pwd); retStatus 1 when that account or a key code is missing.
 */
public final class SmartSmartController implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String keys = request.field("keyCode");
        boolean known = false;
        for (JSONObject bind : server.records("home/addBandBizRemote")) {
            known |= request.field("name").equals(bind.optString("xmppId"))
                    && request.field("pwd").equals(bind.optString("xmppPassword"));
        }
        if (!known || keys.isEmpty() || keys.equals("null")) {
            return new JSONObject().put("retStatus", 1).put("retMessage", "发送失败");
        }
        SetTopBox.get(request.field("to_id")).press(keys);
        return new JSONObject();
    }
}
