package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Portal server replacement, reservation/createHospitalKeep (2614): keeps a department
 * (keeptype 0) or doctor (keeptype 1) among the caller's favourites, copied from the department
 * or doctor records into reservation/queryKeepDepart or reservation/queryKeepDoctor with the time
 * it was kept (keepTime), which marks a doctor as kept on the time slot screen.
 */
public final class ReservationCreateHospitalKeep implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        boolean doctor = "1".equals(request.field("keeptype"));
        String idField = doctor ? "doctorID" : "departmentID";
        String from = doctor ? "reservation/queryHospitalDoctor" : "reservation/queryHospitalDepart";
        String to = doctor ? "reservation/queryKeepDoctor" : "reservation/queryKeepDepart";
        for (JSONObject kept : server.records(to)) {
            if (kept.optString(idField).equals(request.field("keepid")) && kept.optString("userId").equals(request.userId())) {
                return new JSONObject();
            }
        }
        for (JSONObject r : server.records(from)) {
            if (r.optString(idField).equals(request.field("keepid"))) {
                server.records(to).add(new JSONObject(r.toString()).put("userId", request.userId())
                        .put("keepTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                return new JSONObject();
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "not found");
    }
}
