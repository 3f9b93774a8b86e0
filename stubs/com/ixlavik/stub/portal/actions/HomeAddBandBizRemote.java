package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Portal server replacement, home/addBandBizRemote (trade code 4099): binds the family's TV
 * account (records of remote/accounts) for the remote control. Empty account and password ask
 * for the family's existing binding. The reply is the binding (id and the push server account);
 * "messages" is empty on success and tells the fault otherwise.
 */
public final class HomeAddBandBizRemote implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String familyId = request.field("familyId");
        String account = request.field("bandingAccount");
        JSONObject reply = new JSONObject();
        if (account.isEmpty()) {
            for (JSONObject bind : server.records("home/addBandBizRemote")) {
                if (familyId.equals(bind.optString("familyId"))) {
                    return new JSONObject(bind.toString()).put("messages", "");
                }
            }
            return reply.put("messages", "未绑定");
        }
        for (JSONObject tv : server.records("remote/accounts")) {
            if (account.equals(tv.optString("bandingAccount"))
                    && request.field("bandingPassword").equals(tv.optString("bandingPassword"))) {
                JSONObject bind = new JSONObject();
                bind.put("id", UUID.randomUUID().toString());
                bind.put("familyId", familyId);
                bind.put("bandingAccount", account);
                for (String k : new String[] {"xmppServer", "port", "xmppId", "xmppPassword"}) {
                    bind.put(k, tv.optString(k));
                }
                server.records("home/addBandBizRemote").add(bind);
                return new JSONObject(bind.toString()).put("messages", "");
            }
        }
        return reply.put("messages", "电视号或密码错误");
    }
}
