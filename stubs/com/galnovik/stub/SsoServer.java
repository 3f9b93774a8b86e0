package com.galnovik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SSO app store server that com.cydavia.ssosdk calls (it can't be had): it
 * serves the published app files from a folder (with byte ranges, for a resumed download) and
 * counts downloads per app id for "com.cydavia.eas.apps.updatedownloadnum". It answers
 * "getallapplications" and "getapplicationbyname" (by "packname" = bundleid) from the records in
 * apps.json of that folder, their "downloadnum" raised by the downloads counted, and saves each
 * "addcomments" rating. Loopback only;
 * the setting "ssosdk.server" points the SDK at it.
 */
public final class SsoServer {
    private final HttpServer server;
    private final File appFolder;
    private final Map<String, Integer> downloadCounts = new HashMap<String, Integer>();
    private final Map<String, String> ratings = new HashMap<String, String>();

    public SsoServer(File appFolder) throws IOException {
        this.appFolder = appFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/svc/", this::rpc);
        server.createContext("/apps/", this::app);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized int downloadCount(String appId) {
        Integer n = downloadCounts.get(appId);
        return n == null ? 0 : n;
    }

    /** The star count that the user (email) last gave the app (appid), or null. */
    public synchronized String rating(String appId, String email) {
        return ratings.get(appId + "/" + email);
    }

    public void stop() {
        server.stop(0);
    }

    private void rpc(HttpExchange ex) throws IOException {
        JSONObject result = new JSONObject();
        try {
            JSONObject request = (JSONObject) new JSONParser().parse(new String(readAll(ex.getRequestBody()), "UTF-8"));
            JSONObject params = (JSONObject) request.get("params");
            if ("com.cydavia.eas.apps.updatedownloadnum".equals(request.get("method"))) {
                String appId = String.valueOf(params.get("appid"));
                synchronized (this) {
                    downloadCounts.put(appId, downloadCount(appId) + 1);
                }
                result.put("result", "1");
            } else if ("com.cydavia.eas.apps.getallapplications".equals(request.get("method"))) {
                result.put("result", "1");
                result.put("data", records());
            } else if ("com.cydavia.eas.apps.getapplicationbyname".equals(request.get("method"))) {
                JSONArray found = new JSONArray();
                for (Object record : records()) {
                    if (String.valueOf(((JSONObject) record).get("bundleid")).equals(params.get("packname"))) {
                        found.add(record);
                    }
                }
                result.put("result", found.isEmpty() ? "0" : "1");
                if (found.isEmpty()) {
                    result.put("message", "no such app");
                }
                result.put("data", found);
            } else if ("com.cydavia.eas.apps.addcomments".equals(request.get("method"))) {
                synchronized (this) {
                    ratings.put(params.get("appid") + "/" + params.get("email"), String.valueOf(params.get("star")));
                }
                result.put("result", "1");
            } else {
                result.put("result", "0");
                result.put("message", "unknown method");
            }
        } catch (Exception e) {
            result.put("result", "0");
            result.put("message", "bad request");
        }
        JSONObject root = new JSONObject();
        root.put("result", result);
        send(ex, 200, root.toJSONString().getBytes("UTF-8"), null);
    }

    private JSONArray records() throws Exception {
        File file = new File(appFolder, "apps.json");
        if (!file.isFile()) {
            return new JSONArray();
        }
        JSONArray records = (JSONArray) new JSONParser().parse(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        for (Object record : records) { // the downloads counted here add to each app's count
            JSONObject app = (JSONObject) record;
            int before = app.get("downloadnum") == null ? 0 : Integer.parseInt(String.valueOf(app.get("downloadnum")));
            app.put("downloadnum", String.valueOf(before + downloadCount(String.valueOf(app.get("appID")))));
        }
        return records;
    }

    private void app(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/apps/".length());
        File file = new File(appFolder, name);
        if (name.contains("..") || !file.isFile()) {
            send(ex, 404, new byte[0], null);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-");
            int from = Integer.parseInt(bounds[0]);
            int to = bounds.length > 1 ? Integer.parseInt(bounds[1]) : data.length - 1;
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            send(ex, 206, part, "bytes " + from + "-" + to + "/" + data.length);
        } else {
            send(ex, 200, data, null);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String contentRange) throws IOException {
        if (contentRange != null) {
            ex.getResponseHeaders().add("Content-Range", contentRange);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
