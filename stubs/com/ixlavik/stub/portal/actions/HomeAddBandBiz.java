package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Portal server replacement, home/addBandBiz (trade code 65): binds an account of a kind
 * (bandingType, e.g. 4 a weather station) to the family. The account must be one of the records
 * of home/bandAccounts of that kind (retStatus 10003 otherwise) and, where that record has a
 * password, the password must match (retStatus 10002). The binding keeps the request's fields and
 * gets an id; home/deleteBandBiz removes it. Where the family already binds that account of that
 * kind (the app sends this same request to edit an account or give its new password), that
 * binding takes the request's fields and keeps its id. The reply gives the binding's id, account
 * and password as held.
 */
public final class HomeAddBandBiz implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject account : server.records("home/bandAccounts")) {
            if (request.field("bandingType").equals(account.optString("bandingType"))
                    && request.field("bandingAccount").equals(account.optString("bandingAccount"))) {
                if (account.has("bandingPassword")
                        && !request.field("bandingPassword").equals(account.optString("bandingPassword"))) {
                    return new JSONObject().put("retStatus", 10002).put("retMessage", "账号或密码错误");
                }
                JSONObject bind = null;
                for (JSONObject held : server.records("home/addBandBiz")) {
                    if (request.field("familyId").equals(held.optString("familyId"))
                            && request.field("bandingType").equals(held.optString("bandingType"))
                            && request.field("bandingAccount").equals(held.optString("bandingAccount"))) {
                        bind = held;
                    }
                }
                if (bind == null) {
                    bind = new JSONObject().put("id", UUID.randomUUID().toString());
                    server.records("home/addBandBiz").add(bind);
                }
                for (Iterator<String> it = request.body.keys(); it.hasNext();) {
                    String k = it.next();
                    bind.put(k, request.body.get(k));
                }
                bind.put("delFlag", "0");
                return new JSONObject().put("id", bind.getString("id"))
                        .put("bandingAccount", bind.opt("bandingAccount")).put("bandingPassword", bind.opt("bandingPassword"));
            }
        }
        return new JSONObject().put("retStatus", 10003).put("retMessage", "此设备号不存在");
    }
}
