package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;

import java.util.List;

/**
 * Portal server replacement, dLicense/queryDriverCarByUserId. With a plate (driverCarId, trade code
 * 133, add a car) the plate and owner number (ownernum) must name a registered vehicle (the
 * records of this action); the car is then added to the logged-in user's cars (records of
 * dLicense/queryDriverCarList) awaiting review (checkState "2") and answered. retStatus 1 for an
 * unknown pair or a car the user already has. Without a plate (trade code 118) it answers the
 * user's first car.
 */
public final class DLicenseQueryDriverCarByUserId implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        List<JSONObject> cars = server.records("dLicense/queryDriverCarList");
        String plate = request.field("driverCarId");
        if (plate.isEmpty()) {
            for (JSONObject car : cars) {
                if (request.userId().equals(car.optString("userId"))) {
                    return new JSONObject(car.toString());
                }
            }
            return new JSONObject();
        }
        for (JSONObject registered : server.records("dLicense/queryDriverCarByUserId")) {
            if (plate.equals(registered.optString("driverCarId"))
                    && request.field("ownernum").equals(registered.optString("ownernum"))) {
                for (JSONObject car : cars) {
                    if (request.userId().equals(car.optString("userId")) && plate.equals(car.optString("driverCarId"))) {
                        return new JSONObject().put("retStatus", 1).put("retMessage", "该车辆已添加");
                    }
                }
                JSONObject car = new JSONObject(registered.toString());
                car.remove("ownernum");
                car.put("userId", request.userId());
                car.put("id", UserUnbindUserRealname.nextId("C", "id", cars));
                car.put("bandingAccount", plate);
                car.put("iscuur", "1");
                car.put("count", "0");
                car.put("checkState", "2");
                cars.add(car);
                return new JSONObject(car.toString());
            }
        }
        return new JSONObject().put("retStatus", 1).put("retMessage", "车牌号与身份证号/企业编号不符");
    }
}
