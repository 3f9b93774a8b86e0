package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, user/unbindUserRealname (trade code 132, 删除车辆 / unbinding a
 * driver's licence): removes the logged-in user's binding whose id is the request's bindingId from
 * the user's cars (records of dLicense/queryDriverCarList) or licences (records of
 * dLicense/queryDLicenseList), or the booking patient of that bindingId (records of
 * reservation/queryAllReservationBind), so that the lists no longer answer it; retStatus 1 when
 * there is no such binding.
 */
public final class UserUnbindUserRealname implements PortalAction {
    private static final String[] BINDINGS = {"dLicense/queryDriverCarList", "dLicense/queryDLicenseList"};

    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        for (String action : BINDINGS) {
            List<JSONObject> bindings = server.records(action);
            for (JSONObject b : bindings) {
                if (request.userId().equals(b.optString("userId"))
                        && request.field("bindingId").equals(b.optString("id"))) {
                    bindings.remove(b);
                    return new JSONObject();
                }
            }
        }
        List<JSONObject> patients = server.records("reservation/queryAllReservationBind");
        for (JSONObject b : patients) {
            if (request.field("bindingId").equals(b.optString("bindingId"))) {
                patients.remove(b);
                return new JSONObject();
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "绑定不存在");
    }

    /**
     * The id of a new binding: the prefix and the number after the largest in use among the records'
     * key, so that an unbinding never finds another binding under a deleted one's id.
     */
    static String nextId(String prefix, String key, List<JSONObject> records) {
        int largest = 0;
        for (JSONObject r : records) {
            String n = r.optString(key).replaceAll("\\D", "");
            largest = Math.max(largest, n.isEmpty() ? 0 : Integer.parseInt(n));
        }
        return prefix + (largest + 1);
    }
}
