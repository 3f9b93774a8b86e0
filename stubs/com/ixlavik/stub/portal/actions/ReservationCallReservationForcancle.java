package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

/**
 * Portal server replacement, reservation/callReservationForcancle (2610): cancels the caller's
 * booking with this reserveCode (state 0, cancelled by the patient) when it is still valid
 * (state 1 or 4): returnFlag 1; else returnFlag 0.
 */
public final class ReservationCallReservationForcancle implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (JSONObject b : server.records(ReservationCallReservationForYuYue.BOOKINGS)) {
            if (b.optString("reserveCode").equals(request.field("reserveCode"))
                    && b.optString("userId").equals(request.userId())
                    && ("1".equals(b.optString("state")) || "4".equals(b.optString("state")))) {
                b.put("state", "0");
                return new JSONObject().put("returnFlag", "1");
            }
        }
        return new JSONObject().put("returnFlag", "0");
    }
}
