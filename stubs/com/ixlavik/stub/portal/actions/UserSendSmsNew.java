package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Portal server replacement, user/sendSmsNew (trade code 503): instead of sending an SMS it issues
 * a random six-digit code for the phone (body "phone", else the header userId) and keeps it as a
 * record of user/sendSmsNew ({"phone", "smsIdCode"}), where the checking actions and tests read it.
 * The code that a registration, activation or password recovery step sends also notes the asking
 * device's devId: the device's later steps are for that phone (lastPhone).
 */
public final class UserSendSmsNew implements PortalAction {
    private static final Random RANDOM = new Random();

    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        String phone = request.field("phone").isEmpty() ? request.userId() : request.field("phone");
        issue(server, phone);
        JSONObject body = new JSONObject();
        body.put("resultFlag", 1);
        return body;
    }

    /** Issues a new code for the phone or e-mail address and returns it. */
    static String issue(PortalServer server, String phone) throws Exception {
        return issue(server, phone, null);
    }

    /** Issues a new code for the phone, noting the device whose request had it sent (may be null). */
    static String issue(PortalServer server, String phone, PortalRequest from) throws Exception {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject record = new JSONObject();
        record.put("phone", phone);
        if (from != null) {
            record.put("devId", from.header.optString("devId"));
        }
        record.put("smsIdCode", code);
        server.records("user/sendSmsNew").add(record);
        return code;
    }

    /**
     * The phone to which the device's last code was sent, or null (no code asked by the device, or
     * its account was since made or given its password: see useUp).
     */
    static String lastPhone(PortalServer server, PortalRequest from) throws IOException {
        JSONObject last = last(server, from);
        return last == null || last.optBoolean("used") ? null : last.optString("phone");
    }

    /** The phone of the device's last code (lastPhone), else the header userId. */
    static String phoneFor(PortalServer server, PortalRequest from) throws IOException {
        String phone = lastPhone(server, from);
        return phone != null ? phone : from.userId();
    }

    /** Marks the device's last code as used up by the account that was made or set with it. */
    static void useUp(PortalServer server, PortalRequest from) throws Exception {
        JSONObject last = last(server, from);
        if (last != null) {
            last.put("used", true);
        }
    }

    private static JSONObject last(PortalServer server, PortalRequest from) throws IOException {
        JSONObject last = null;
        for (JSONObject record : server.records("user/sendSmsNew")) {
            if (record.has("devId") && record.optString("devId").equals(from.header.optString("devId"))) {
                last = record;
            }
        }
        return last;
    }

    /** The last code issued for the phone or e-mail address, or null. */
    static String lastCode(PortalServer server, String phone) throws IOException {
        String code = null;
        List<JSONObject> codes = server.records("user/sendSmsNew");
        for (JSONObject record : codes) {
            if (phone.equals(record.optString("phone"))) {
                code = record.optString("smsIdCode");
            }
        }
        return code;
    }
}
