package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, reservation/queryHospitalDoctor (2605): the doctors of the data
 * file whose hospitalCode and departmentID equal the request's (an empty one matches all) and
 * whose name holds doctorName, one page of pageSize from page index (1-based); a doctor the caller
 * keeps (reservation/queryKeepDoctor) carries the keepTime of that keep.
 */
public final class ReservationQueryHospitalDoctor implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        int size = Math.max(1, request.body.optInt("pageSize", 10));
        int from = (Math.max(1, request.body.optInt("index", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        int n = 0;
        for (JSONObject doctor : server.records(request.action)) {
            if (same(request, doctor, "hospitalCode") && same(request, doctor, "departmentID")
                    && doctor.optString("doctorName").contains(request.field("doctorName"))) {
                if (n >= from && n < from + size) {
                    JSONObject answered = new JSONObject(doctor.toString());
                    for (JSONObject kept : server.records("reservation/queryKeepDoctor")) {
                        if (kept.optString("doctorID").equals(doctor.optString("doctorID")) && kept.optString("userId").equals(request.userId())) {
                            answered.put("keepTime", kept.optString("keepTime"));
                        }
                    }
                    page.put(answered);
                }
                n++;
            }
        }
        return new JSONObject().put("reservationDoctorList", page);
    }

    private static boolean same(PortalRequest request, JSONObject record, String field) {
        String wanted = request.field(field);
        return wanted.isEmpty() || wanted.equals(record.optString(field));
    }
}
