// Replacement for the traffic app's server (MainApplication.HOST, "…/njet/"), with its video link
// (index.php?r=httpApi/getpemlink), its pictures (/norvitia_app/…, files of the data folder) and its
// simple map service (SOAP, setting "norvitia.simplemap"), which can't be had.
// It answers the actions the traffic screens call, from the records of its data folder
// (stubs/traffic-data, or the folder given to start) filtered by the request's fields, and does
// the user centre's work for real in memory (send and check a code, register, log in, reset a
// password). It listens on loopback only; tests start it on a free port and point the setting
// "norvitia.host" (MainApplication.HOST) at it. The SMS gateway is out of reach: a sent code is
// kept and can be read with sentCode().
package com.norvitia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class TrafficServer implements HttpHandler {
    private static final String OK = "000000";
    private final HttpServer server;
    private final File dataDir;
    private final JSONObject places;
    private final JSONObject buses;
    private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> resetTokens = new HashMap<String, String>();
    private final Random random = new Random();

    public TrafficServer(File dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        places = new JSONObject(read(new File(dataDir, "places.json")));
        buses = new JSONObject(read(new File(dataDir, "buslines.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
    }

    /** Starts a server on a free loopback port over the given data folder. */
    public static TrafficServer start(File dataDir) throws IOException, JSONException {
        TrafficServer s = new TrafficServer(dataDir);
        s.server.start();
        return s;
    }

    /** Starts a server over the data folder given (default stubs/traffic-data) and prints its settings. */
    public static void main(String[] args) throws Exception {
        TrafficServer s = start(new File(args.length > 0 ? args[0] : "stubs/traffic-data"));
        System.out.println("norvitia.host=" + s.host());
        System.out.println("norvitia.simplemap=" + s.simpleMapUrl());
    }

    /** The address the app's HOST setting takes. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/njet/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String sentCode(String telephone) {
        return codes.get(telephone);
    }

    public synchronized JSONObject user(String username) {
        return users.get(username);
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int i = path.indexOf("/njet/");
        String action = i >= 0 ? path.substring(i + 6) : path;
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            body.write(b, 0, n);
        }
        String reply;
        int status = 200;
        if (path.startsWith("/norvitia_app/")) {
            File f = new File(dataDir, path.substring(1)).getCanonicalFile();
            boolean ok = f.getPath().startsWith(dataDir.getCanonicalPath() + File.separator) && f.isFile();
            byte[] out = ok ? Files.readAllBytes(f.toPath()) : new byte[0];
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(ok ? 200 : 404, ok ? out.length : -1);
            ex.getResponseBody().write(out);
            ex.close();
            return;
        }
        try {
            if (path.endsWith("/simpleMap.asmx")) {
                reply = simpleMap(body.toString("UTF-8"));
                byte[] out = reply.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
                return;
            }
            if (path.endsWith("/index.php")) {
                reply = videoLink(ex.getRequestURI().getQuery());
                byte[] out = reply.getBytes("UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
                return;
            }
            String text = body.toString("UTF-8").trim();
            JSONObject req = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            reply = answer(action, req);
            if (reply == null) {
                status = 404;
                reply = "{}";
            }
        } catch (JSONException e) {
            status = 400;
            reply = "{}";
        }
        byte[] out = reply.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    synchronized String answer(String action, JSONObject req) throws JSONException {
        switch (action) {
        case "usercenter":
            return userCenter(req.optString("ifCode"), req.optJSONObject("info")).toString();
        case "bike/querybikelist":
            return list(places.getJSONArray("bikes"), null, null, null);
        case "bike/querybikedetail":
            return detail(places.getJSONArray("bikes"), "bicycleId", req.optString("bicycleid"));
        case "ticket/queryticketlist":
            return list(places.getJSONArray("tickets"), "ticketType", req.optString("tickettype", null), null);
        case "ticket/queryticketlistbyname":
            return list(places.getJSONArray("tickets"), "ticketType", req.optString("tickettype", null),
                    req.optString("nameoraddress", null));
        case "ticket/queryticketdetail":
            return detail(places.getJSONArray("tickets"), "ticketOfficeId", req.optString("ticketofficeid"));
        case "checkstation/querycheckstationlist":
            return list(places.getJSONArray("checkstations"), null, null, null);
        case "checkstation/querycheckstationdetail":
            return detail(places.getJSONArray("checkstations"), "check_station_id", req.optString("check_station_id"));
        case "tollstation/queryTollStationlist":
            return list(places.getJSONArray("tollstations"), null, null, null);
        case "tollstation/querytollstationdetail":
            return detail(places.getJSONArray("tollstations"), "toll_station_id", req.optString("toll_station_id"));
        case "trafficHub/queryTrafficHublist":
            if (req.has("lat")) {
                return near(places.getJSONArray("trafficcontrols"), "latitude", "longitude", req);
            }
            return list(places.getJSONArray("hubs"), null, null, null);
        case "trafficHub/queryTrafficHubdetail":
            JSONObject hub = new JSONObject(detail(places.getJSONArray("hubs"), "traffic_hub_id", req.optString("traffic_hub_id")));
            JSONObject obj = hub.optJSONObject("obj");
            if (obj != null && obj.optString("imgurl_small").startsWith("/")) {
                // the picture's address as the app loads it: a file of the data folder served by this server
                hub.put("obj", new JSONObject(obj.toString()).put("imgurl_small",
                        "http://127.0.0.1:" + server.getAddress().getPort() + obj.getString("imgurl_small")));
            }
            return hub.toString();
        case "trans":
            return new BusLines(buses).transfer(req);
        default:
            return action.startsWith("buslines/") ? new BusLines(buses).answer(action.substring(9), req) : null;
        }
    }

    /** The simple map service's answer (SOAP): the address of the map picture of the asked index, when the data folder has it. */
    String simpleMap(String soap) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(?:\\w+:)?index[^>]*>(\\d+)</(?:\\w+:)?index>").matcher(soap);
        String url = "";
        if (m.find() && new File(dataDir, "norvitia_app/simplemap/" + m.group(1) + ".png").isFile()) {
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/norvitia_app/simplemap/" + m.group(1) + ".png";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><getSimpleMapURLFromIndexResponse xmlns=\"http://tempuri.org/\"><getSimpleMapURLFromIndexResult>" + url
                + "</getSimpleMapURLFromIndexResult></getSimpleMapURLFromIndexResponse></soap:Body></soap:Envelope>";
    }

    /** The simple map service's address for the setting "norvitia.simplemap". */
    public String simpleMapUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/JianYiDiTu/simpleMap.asmx";
    }

    /** The video server's link for a monitoring point: its camera as a PEM url. */
    synchronized String videoLink(String query) throws JSONException {
        Map<String, String> q = new HashMap<String, String>();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        JSONArray cams = places.getJSONArray("cameras");
        for (int i = 0; i < cams.length(); i++) {
            JSONObject c = cams.getJSONObject(i);
            if ("httpApi/getpemlink".equals(q.get("r")) && c.getString("POINTNO").equals(q.get("id"))) {
                String url = "PEM://" + c.getString("host") + "/" + c.getString("device") + "?v=" + c.getString("channel");
                return new JSONObject().put("output", new JSONObject().put("url", url)).toString();
            }
        }
        return new JSONObject().put("output", new JSONObject()).toString();
    }

    static String objlist(JSONArray a) throws JSONException {
        return new JSONObject().put("code", OK).put("objlist", a).toString();
    }

    /** Records whose field equals the value (when given) and whose name or address holds the text (when given). */
    private static String list(JSONArray all, String field, String value, String text) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (value != null && !value.equals(r.optString(field))) {
                continue;
            }
            if (text != null && !r.optString("name").contains(text) && !r.optString("address").contains(text)) {
                continue;
            }
            out.put(r);
        }
        return objlist(out);
    }

    private static String detail(JSONArray all, String idField, String id) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(idField).equals(id)) {
                return new JSONObject().put("code", OK).put("obj", all.getJSONObject(i)).toString();
            }
        }
        return new JSONObject().put("code", "100404").toString();
    }

    /** Records within range degrees of lat/lon. */
    static String near(JSONArray all, String latField, String lonField, JSONObject req) throws JSONException {
        double lat = req.getDouble("lat"), lon = req.getDouble("lon"), range = req.optDouble("range", 0.01);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (Math.abs(r.getDouble(latField) - lat) <= range && Math.abs(r.getDouble(lonField) - lon) <= range) {
                out.put(r);
            }
        }
        return objlist(out);
    }

    private JSONObject userCenter(String ifCode, JSONObject info) throws JSONException {
        JSONObject r = new JSONObject().put("code", "100001");
        if (info == null) {
            return r;
        }
        String name = info.optString("iuUsername");
        JSONObject user = users.get(name);
        switch (ifCode) {
        case "sendVerifyCode4New":
            codes.put(info.getString("telephone"), String.format("%06d", random.nextInt(1000000)));
            return r.put("code", OK);
        case "checkVerifyCode":
            String code = codes.get(info.optString("telephone"));
            return code != null && code.equals(info.optString("verifyCode")) ? r.put("code", OK) : r;
        case "insertUserInfo":
            if (user != null || name.isEmpty()) {
                return r.put("code", "100002");
            }
            user = new JSONObject().put("iuId", String.valueOf(users.size() + 1)).put("iuUsername", name)
                    .put("iuPassword", info.getString("iuPassword")).put("nickName", info.optString("nickName"));
            users.put(name, user);
            return r.put("code", OK).put("body", new JSONObject().put("iuId", user.getString("iuId")));
        case "userLogin":
            if (user == null || !user.getString("iuPassword").equals(info.optString("iuPassword"))) {
                return r.put("code", "100003");
            }
            return r.put("code", OK).put("obj", new JSONObject().put("iuId", user.getString("iuId"))
                    .put("nickName", user.getString("nickName")));
        case "getVerifyCodeByResetPassword":
            if (user == null) {
                return r.put("code", "100004");
            }
            String token = Long.toHexString(random.nextLong());
            resetTokens.put(name, token);
            return r.put("code", OK).put("obj", new JSONObject().put("iuCheckForget", token));
        case "resetPassword4Forget":
            String t = resetTokens.get(name);
            if (user == null || t == null
                    || !Base64.getEncoder().encodeToString(md5(t).toUpperCase().getBytes()).equals(info.optString("iuCheckForget"))) {
                return r.put("code", "100005");
            }
            resetTokens.remove(name);
            user.put("iuPassword", info.getString("iuPassword"));
            return r.put("code", OK);
        default:
            return r;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
