package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, reservation/createReservationBind (2601). With a patient (iDNum) it
 * binds that patient to the account of the caller's ID card (idCardNumber): added to the records of
 * reservation/queryAllReservationBind under that idNumber, with the holder's yuyueAccount and the
 * bindingId after the largest in use (retStatus 1 when the account has the patient already).
 * Without one it binds the account itself: the account of that ID card among the records of
 * reservation/queryReservationBind is answered and counts as bound from then on (retStatus 3 there).
 */
public final class ReservationCreateReservationBind implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> patients = server.records("reservation/queryAllReservationBind");
        String idNum = request.field("iDNum");
        if (idNum.isEmpty()) {
            for (JSONObject account : server.records("reservation/queryReservationBind")) {
                if (account.has("yuyueAccount") && account.optString("idNumber").equals(request.field("idCardNumber"))) {
                    account.put("retStatus", 3).put("retMessage", "已绑定");
                    JSONObject bound = new JSONObject(account.toString()).put("returnFlag", "1");
                    bound.remove("retStatus");
                    bound.remove("retMessage");
                    return bound;
                }
            }
            return new JSONObject().put("returnFlag", "1").put("yuyueAccount", request.userId())
                    .put("iDNum", request.field("idCardNumber")).put("iscurr", "0").put("state", "0");
        }
        String owner = request.field("idCardNumber");
        String yuyueAccount = request.userId();
        for (JSONObject p : patients) {
            if (owner.equals(p.optString("idNumber")) && idNum.equalsIgnoreCase(p.optString("iDNum"))) {
                return new JSONObject().put("retStatus", 1).put("retMessage", "该就诊人已绑定");
            }
            if (owner.equals(p.optString("idNumber")) && "0".equals(p.optString("iscurr"))) {
                yuyueAccount = p.optString("yuyueAccount", yuyueAccount); // the holder's account
            }
        }
        JSONObject patient = new JSONObject();
        patient.put("idNumber", owner);
        patient.put("yuyueAccount", yuyueAccount);
        patient.put("iDType", request.field("iDType"));
        patient.put("iDNum", idNum);
        patient.put("name", request.field("name"));
        patient.put("phone", request.field("phone"));
        patient.put("state", "0");
        patient.put("bindingId", UserUnbindUserRealname.nextId("B", "bindingId", patients));
        patient.put("iscurr", "1");
        patients.add(patient);
        return new JSONObject(patient.toString());
    }
}
