package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

/**
 * Portal server replacement, reservation/callReservationForDoctor (2606): the doctor's time slots
 * (the data file's records of the request's hospitalCode, departmentID and doctorID) in the week
 * that starts on the request's date (yyyy-MM-dd): a slot falls its "day" days after that date.
 */
public final class ReservationCallReservationForDoctor implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONObject body = server.fromData(request);
        JSONArray slots = body.getJSONArray("reservationDoctorHaoList");
        LocalDate from = LocalDate.parse(request.field("date"));
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = new JSONObject(slots.getJSONObject(i).toString());
            slots.put(i, slot.put("scheduleDate", from.plusDays(slot.optInt("day")).toString()));
        }
        return body;
    }
}
