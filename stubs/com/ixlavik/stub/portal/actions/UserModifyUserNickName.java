package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, user/modifyUserNickName (trade code 297): stores the body's nickName
 * as the logged-in user's userName among the users of user/registerUser; retStatus 1 for an
 * unknown user.
 */
public final class UserModifyUserNickName implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = new JSONObject();
        JSONObject user = UserModifyUserPwd.user(server, request.userId());
        if (user == null) {
            body.put("retStatus", 1);
            body.put("retMessage", "用户不存在");
            return body;
        }
        user.put("userName", request.field("nickName"));
        return body;
    }
}
