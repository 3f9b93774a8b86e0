package com.ixlavik.stub.portal.actions;

import com.ixlavik.stub.portal.PortalAction;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Portal server replacement, home/queryAllWeather (trade code 288): the weather stations the
 * family has bound (home/addBandBiz with bandingType 4), each with its latest readings.
 */
public final class HomeQueryAllWeather implements PortalAction {
    @Override
    public JSONObject handle(PortalRequest request, PortalServer server) throws Exception {
        JSONArray homes = new JSONArray();
        for (JSONObject bind : server.records("home/addBandBiz")) {
            if ("4".equals(bind.optString("bandingType"))
                    && request.field("familyId").equals(bind.optString("familyId"))) {
                homes.put(station(server, bind));
            }
        }
        return new JSONObject().put("homes", homes);
    }

    /** The binding as the app shows it: names and the readings of the station (home/weatherStations). */
    static JSONObject station(PortalServer server, JSONObject bind) throws Exception {
        JSONObject s = new JSONObject();
        for (JSONObject readings : server.records("home/weatherStations")) {
            if (bind.optString("bandingAccount").equals(readings.optString("blogAccount"))) {
                s = new JSONObject(readings.toString());
            }
        }
        s.put("id", bind.optString("id"));
        s.put("bandingAccount", bind.optString("bandingAccount"));
        s.put("blogAccount", bind.optString("bandingAccount"));
        s.put("homeName", bind.optString("orgName"));
        return s;
    }
}
