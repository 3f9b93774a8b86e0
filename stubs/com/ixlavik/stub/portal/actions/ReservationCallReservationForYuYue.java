package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, reservation/callReservationForYuYue (2608): books the time slot for
 * the patient. The booking (state 1, valid) is kept among the records of
 * reservation/callReservationForYuYueRecord under the caller's userId; a slot that is already
 * booked is refused with retStatus 1.
 */
public final class ReservationCallReservationForYuYue implements PortalAction {
    static final String BOOKINGS = "reservation/callReservationForYuYueRecord";

    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> bookings = server.records(BOOKINGS);
        for (JSONObject b : bookings) {
            if (b.getJSONObject("reservationDoctorHaoEntity").optString("scheduleID").equals(request.field("scheduleID"))
                    && "1".equals(b.optString("state"))) {
                return new JSONObject().put("retStatus", 1).put("retMessage", "该时段已被预约");
            }
        }
        JSONObject hao = new JSONObject();
        for (String k : new String[] { "hospitalCode", "hospitalName", "departmentID", "departmentName", "doctorID",
                "doctorName", "scheduleID", "scheduleDate", "scheduleTime", "money" }) {
            hao.put(k, request.field(k));
        }
        JSONObject patient = new JSONObject();
        for (String k : new String[] { "yuyueAccount", "iDNum", "name", "phone" }) {
            patient.put(k, request.field(k));
        }
        JSONObject booking = new JSONObject();
        booking.put("userId", request.userId());
        booking.put("reserveCode", "R" + (1000 + bookings.size()));
        booking.put("verifyCode", String.valueOf(100000 + Math.abs((request.field("scheduleID") + request.field("iDNum")).hashCode() % 900000)));
        booking.put("state", "1");
        booking.put("payType", request.field("payType"));
        booking.put("reservationDoctorHaoEntity", hao);
        booking.put("reservationEntity", patient);
        bookings.add(booking);
        return new JSONObject(booking.toString());
    }
}
