// Part of the traffic server replacement (see TrafficServer): the bus actions, computed from the
// lines, stops, buses and metro stations of buslines.json. A bus stands at a stop of its line
// (its "stop" index, counted in its direction); distances are counted in stops. A stop's type is
// 始发站, 途经站 or 终点站. buslines.json holds each line one way; asked in the other direction, a
// line runs its stops in reverse and gives the buses of that direction.
package com.norvitia.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BusLines {
    static final String FIRST = "始发站", PASS = "途经站", LAST = "终点站";
    private final JSONObject data;

    BusLines(JSONObject data) {
        this.data = data;
    }

    String answer(String action, JSONObject req) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray lines = data.getJSONArray("lines");
        String sitename = req.optString("sitename"), busname = req.optString("busname");
        if (action.equals("queryMetroSite")) {
            JSONArray metro = data.getJSONArray("metro");
            for (int m = 0; m < metro.length(); m++) {
                if (metro.getJSONObject(m).getString("sitename").contains(sitename)) {
                    out.put(metro.getJSONObject(m));
                }
            }
            return TrafficServer.objlist(out);
        }
        for (int l = 0; l < lines.length(); l++) {
            JSONObject line = asked(lines.getJSONObject(l), req.optString("direction"));
            JSONArray stops = line.getJSONArray("stops");
            String name = line.getString("busname");
            String first = stops.getJSONObject(0).getString("sitename");
            String last = stops.getJSONObject(stops.length() - 1).getString("sitename");
            switch (action) {
            case "queryBuslinesList":
                if (name.contains(busname)) {
                    out.put(new JSONObject().put("id", line.getString("id")).put("sort", "1").put("busname", name)
                            .put("sitename", first).put("direction", line.getString("direction")).put("sitetype", FIRST));
                    out.put(new JSONObject().put("id", line.getString("id")).put("sort", String.valueOf(stops.length()))
                            .put("busname", name).put("sitename", last).put("direction", line.getString("direction"))
                            .put("sitetype", LAST));
                }
                continue;
            case "queryBuslineAndSite":
                if (name.contains(req.optString("name"))) {
                    out.put(new JSONObject().put("name", name).put("type", "1"));
                }
                break;
            case "queryNowBusByBusline":
                if (name.equals(busname)) {
                    JSONArray buses = data.getJSONArray("buses");
                    for (int b = 0; b < buses.length(); b++) {
                        JSONObject bus = buses.getJSONObject(b);
                        if (runs(bus, line)) {
                            out.put(bus(bus, stops.getJSONObject(bus.getInt("stop"))));
                        }
                    }
                }
                continue;
            case "queryNowBusDistance":
                if (name.equals(busname)) {
                    return nearestBus(line, sitename);
                }
                continue;
            }
            for (int s = 0; s < stops.length(); s++) {
                JSONObject stop = stops.getJSONObject(s);
                String site = stop.getString("sitename");
                String type = s == 0 ? FIRST : s == stops.length() - 1 ? LAST : PASS;
                switch (action) {
                case "queryBussite":
                    if (site.contains(sitename)) {
                        out.put(new JSONObject().put("id", line.getString("id") + "-" + s).put("sitename", site)
                                .put("busname", name).put("direction", line.getString("direction")).put("sitetype", type)
                                .put("BLATITUDE", stop.getString("lat")).put("BLONGITUDE", stop.getString("lng")));
                    }
                    break;
                case "queryBussiteByLonLat":
                    if (near(stop, req)) {
                        out.put(new JSONObject().put("sitename", site).put("busname", name)
                                .put("blattitude", stop.getString("lat")).put("blongitude", stop.getString("lng")));
                    }
                    break;
                case "queryBussitelines":
                    if (name.equals(busname)) {
                        out.put(new JSONObject().put("sitename", site).put("sitetype", type)
                                .put("BLATITUDE", stop.getString("lat")).put("BLONGITUDE", stop.getString("lng")));
                    }
                    break;
                case "querySiteInfoBySiteName":
                    if (site.contains(sitename)) {
                        out.put(new JSONObject().put("busname", name).put("beginsitename", first).put("endsitename", last));
                        s = stops.length();
                    }
                    break;
                case "queryBusnameByLonLat":
                    if (near(stop, req)) {
                        out.put(new JSONObject().put("busname", name).put("sitename", site)
                                .put("firstsitename", first).put("lastsitename", last));
                        s = stops.length();
                    }
                    break;
                case "queryBuslineAndSite":
                    if (site.contains(req.optString("name"))) {
                        out.put(new JSONObject().put("name", site).put("type", "2"));
                    }
                    break;
                case "queryBusNumByBusName":
                    if (name.equals(busname)) {
                        JSONObject row = new JSONObject().put("sitename", site).put("sitetype", type)
                                .put("blat", stop.getString("lat")).put("blng", stop.getString("lng"))
                                .put("direction", line.getString("direction"));
                        int count = 0;
                        JSONArray buses = data.getJSONArray("buses");
                        for (int b = 0; b < buses.length(); b++) {
                            if (runs(buses.getJSONObject(b), line) && buses.getJSONObject(b).getInt("stop") == s) {
                                count++;
                            }
                        }
                        row.put("count", String.valueOf(count));
                        row.put("buslatitude", count > 0 ? stop.getString("lat") : "").put("buslongitude", count > 0 ? stop.getString("lng") : "");
                        out.put(row);
                    }
                    break;
                default:
                    return null;
                }
            }
        }
        return TrafficServer.objlist(out);
    }

    /**
     * Transit plans between two points: each line that runs from a stop near the start (the
     * nearest within 0.01 degrees) to a later stop near the end makes one plan of one ride, its
     * distance the sum of the straight legs between its stops, in metres.
     */
    String transfer(JSONObject req) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray lines = data.getJSONArray("lines");
        double slat = req.getDouble("startLat"), slng = req.getDouble("startLng");
        double elat = req.getDouble("endLat"), elng = req.getDouble("endLng");
        for (int l = 0; l < lines.length(); l++) {
            JSONObject line = lines.getJSONObject(l);
            JSONArray stops = line.getJSONArray("stops");
            int from = nearest(stops, slat, slng), to = nearest(stops, elat, elng);
            if (from < 0 || to <= from) {
                continue;
            }
            double metres = 0;
            for (int s = from; s < to; s++) {
                metres += metres(stops.getJSONObject(s), stops.getJSONObject(s + 1));
            }
            JSONObject a = stops.getJSONObject(from), b = stops.getJSONObject(to);
            JSONObject ride = new JSONObject().put("sort", "1").put("lineName", line.getString("busname"))
                    .put("vehicleType", "bus").put("direction", line.getString("direction"))
                    .put("distance", String.valueOf(Math.round(metres)))
                    .put("startSiteName", a.getString("sitename")).put("startSiteBlatitude", a.getString("lat"))
                    .put("startSiteBlongitude", a.getString("lng")).put("endSiteName", b.getString("sitename"))
                    .put("endSiteBlatitude", b.getString("lat")).put("endSiteBlongitude", b.getString("lng"));
            out.put(new JSONObject().put("priority", String.valueOf(out.length() + 1))
                    .put("routeLineName", line.getString("busname")).put("routeInfoList", new JSONArray().put(ride)));
        }
        return TrafficServer.objlist(out);
    }

    private static int nearest(JSONArray stops, double lat, double lng) throws JSONException {
        int best = -1;
        double bestD = 0.01;
        for (int s = 0; s < stops.length(); s++) {
            JSONObject st = stops.getJSONObject(s);
            double d = Math.max(Math.abs(st.getDouble("lat") - lat), Math.abs(st.getDouble("lng") - lng));
            if (d <= bestD) {
                best = s;
                bestD = d;
            }
        }
        return best;
    }

    private static double metres(JSONObject a, JSONObject b) throws JSONException {
        double la1 = Math.toRadians(a.getDouble("lat")), la2 = Math.toRadians(b.getDouble("lat"));
        double dlo = Math.toRadians(b.getDouble("lng") - a.getDouble("lng"));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean near(JSONObject stop, JSONObject req) throws JSONException {
        double range = req.optDouble("range", 0.01);
        return Math.abs(stop.getDouble("lat") - req.getDouble("lat")) <= range
                && Math.abs(stop.getDouble("lng") - req.getDouble("lon")) <= range;
    }

    /** The line as run in the asked direction: the other direction runs its stops in reverse. */
    private static JSONObject asked(JSONObject line, String direction) throws JSONException {
        if (direction.isEmpty() || direction.equals(line.getString("direction"))) {
            return line;
        }
        JSONArray stops = line.getJSONArray("stops"), back = new JSONArray();
        for (int s = stops.length() - 1; s >= 0; s--) {
            back.put(stops.get(s));
        }
        return new JSONObject(line.toString()).put("direction", direction).put("stops", back);
    }

    /** Whether the bus runs the line in the direction the line is asked in. */
    private static boolean runs(JSONObject bus, JSONObject line) throws JSONException {
        return bus.getString("busname").equals(line.getString("busname"))
                && bus.optString("direction", "1").equals(line.getString("direction"));
    }

    private static JSONObject bus(JSONObject bus, JSONObject at) throws JSONException {
        return new JSONObject().put("VEHICLENUM", bus.getString("VEHICLENUM")).put("PLATECOLOR", bus.optString("PLATECOLOR"))
                .put("BUSDIRECTION", bus.optString("direction", "1")).put("TSTAMP", bus.optString("TSTAMP"))
                .put("LATITUDE", at.getString("lat")).put("LONGITUDE", at.getString("lng"));
    }

    /** The bus of the line that is nearest before the stop, with its distance in stops. */
    private String nearestBus(JSONObject line, String sitename) throws JSONException {
        JSONArray stops = line.getJSONArray("stops");
        int target = -1;
        for (int s = 0; s < stops.length(); s++) {
            if (stops.getJSONObject(s).getString("sitename").equals(sitename)) {
                target = s;
            }
        }
        JSONObject best = null;
        JSONArray buses = data.getJSONArray("buses");
        for (int b = 0; b < buses.length() && target >= 0; b++) {
            JSONObject bus = buses.getJSONObject(b);
            if (runs(bus, line) && bus.getInt("stop") <= target
                    && (best == null || bus.getInt("stop") > best.getInt("stop"))) {
                best = bus;
            }
        }
        JSONObject r = new JSONObject().put("code", "000000");
        if (best != null) {
            JSONObject site = stops.getJSONObject(target);
            r.put("obj", bus(best, stops.getJSONObject(best.getInt("stop")))
                    .put("DISTANCE", String.valueOf(target - best.getInt("stop")))
                    .put("SITELAT", site.getString("lat")).put("SITELNG", site.getString("lng")));
        }
        return r.toString();
    }
}
