package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, reservation/callReservationForAdd (2602, optType 0): registers a
 * reservation account for the caller's ID card (idCardNumber) under the request's account, name
 * (username) and phone, starting from the record of the data file (what every new account has).
 * The account is answered in reservationList; from then on the ID card counts as bound
 * (reservation/queryReservationBind answers retStatus 3) and its holder is the account's first
 * patient (reservation/queryAllReservationBind). An ID card with an account is refused (retStatus 1).
 */
public final class ReservationCallReservationForAdd implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String idCard = request.field("idCardNumber");
        List<JSONObject> accounts = server.records("reservation/queryReservationBind");
        for (JSONObject a : accounts) {
            if (idCard.equalsIgnoreCase(a.optString("idNumber"))) {
                return new JSONObject().put("retStatus", 1).put("retMessage", "该身份证已有预约挂号账户");
            }
        }
        JSONObject account = new JSONObject(server.records(request.action).get(0).toString());
        account.put("yuyueAccount", request.field("account"));
        account.put("name", request.field("username"));
        account.put("iDNum", idCard);
        account.put("phone", request.field("phone"));
        accounts.add(new JSONObject().put("idNumber", idCard).put("retStatus", 3).put("retMessage", "已绑定"));
        List<JSONObject> patients = server.records("reservation/queryAllReservationBind");
        patients.add(new JSONObject(account.toString()).put("idNumber", idCard).put("bindingId", UserUnbindUserRealname.nextId("B", "bindingId", patients)));
        return new JSONObject().put("reservationList", new JSONArray().put(account));
    }
}
