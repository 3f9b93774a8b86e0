package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Portal server replacement, reservation/modifyHospitalKeep (2615): drops the caller's favourite
 * department (keeptype 0) or doctor (keeptype 1) with this keepid.
 */
public final class ReservationModifyHospitalKeep implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        boolean doctor = "1".equals(request.field("keeptype"));
        String idField = doctor ? "doctorID" : "departmentID";
        List<JSONObject> keeps = server.records(doctor ? "reservation/queryKeepDoctor" : "reservation/queryKeepDepart");
        for (JSONObject kept : new ArrayList<JSONObject>(keeps)) {
            if (kept.optString(idField).equals(request.field("keepid")) && kept.optString("userId").equals(request.userId())) {
                keeps.remove(kept);
            }
        }
        return new JSONObject();
    }
}
