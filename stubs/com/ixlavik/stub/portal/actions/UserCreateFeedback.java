package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Portal server replacement, user/createFeedback (trade code 292): keeps the body's text
 * (contend) as an unanswered suggestion of the logged-in user (isReply "1", which the app shows as
 * not replied; "0" is replied) among the records of user/queryFeedback, which lists them.
 */
public final class UserCreateFeedback implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject record = new JSONObject();
        record.put("userId", request.userId());
        record.put("userSuggest", request.field("contend"));
        record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("isReply", "1");
        record.put("replyContent", "");
        server.records("user/queryFeedback").add(record);
        return new JSONObject();
    }
}
