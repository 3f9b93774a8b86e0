package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, medicare/uploadMedicare (trade code 307): saves the medical report
 * with the request's path (one of the records of medicare/queryMedicareByName; the report screen
 * sends it after the server's address) to the user's account, as a record of
 * medicare/uploadMedicare (userId, name, medinum, path), once per user and report; retStatus 1
 * when there is no such report.
 */
public final class MedicareUploadMedicare implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String path = request.field("path");
        for (JSONObject report : server.records("medicare/queryMedicareByName")) {
            String own = report.optString("path");
            if (own.isEmpty() || !(path.equals(own) || path.endsWith("/" + own))) {
                continue;
            }
            List<JSONObject> kept = server.records("medicare/uploadMedicare");
            for (JSONObject k : kept) {
                if (request.userId().equals(k.optString("userId")) && own.equals(k.optString("path"))) {
                    return new JSONObject().put("retMessage", "上传成功");
                }
            }
            JSONObject k = new JSONObject();
            k.put("userId", request.userId());
            k.put("name", report.optString("name"));
            k.put("medinum", report.optString("medinum"));
            k.put("path", own);
            kept.add(k);
            return new JSONObject().put("retMessage", "上传成功");
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "未查到该医检报告");
    }
}
