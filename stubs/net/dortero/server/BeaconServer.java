package net.dortero.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the beacon servers (not available): the sound-code index server that the
 * renrero SDK asks (/v1/interactive_index) and the beacon content server (/api/*.do). Answers
 * from the records in its data folder (tab-separated files, see stubs/beacon-data), filtered by
 * each request's fields. Listens on loopback only; the app is pointed at it with the settings
 * renrero.api.url and njsp.server. Run: java net.dortero.server.BeaconServer [dataDir] [port].
 */
public final class BeaconServer {

    private final File dataDir;
    private final HttpServer server;
    /** Each request line received, in order ("GET /api/get_beacon_info.do?sn=..."). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public BeaconServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BeaconServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        File f = new File(dataDir, name);
        if (!f.exists())
            return rows;
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (line.length() > 0 && !line.startsWith("#"))
                rows.add(line.split("\t", -1));
        }
        return rows;
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null)
            return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;)
                body.write(buf, 0, n);
            Map<String, String> p = params(query);
            if (body.size() > 0)
                p.putAll(params(body.toString("UTF-8")));
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + (body.size() > 0 ? " " + body.toString("UTF-8") : ""));
            if (path.endsWith("/interactive_index"))
                send(ex, 200, "application/json", index(p.get("apply_code")));
            else if (path.endsWith("/get_beacon_info.do"))
                send(ex, 200, "text/xml", beaconInfo(p.get("sn")));
            else if (path.endsWith("/get_column_content_list.do"))
                send(ex, 200, "text/xml", contentList(p.get("column_id")));
            else if (path.endsWith("/get_content.do"))
                content(ex, p.get("content_id"));
            else if (path.endsWith("/get_beacon_ipin.do"))
                image(ex, p.get("sn"));
            else
                send(ex, 404, "text/plain", "not found");
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** codes.tsv: apply_code, service_code. */
    private String index(String code) throws IOException {
        for (String[] r : table("codes.tsv")) {
            if (r[0].equals(code))
                return "{\"status\":\"success\",\"data\":{\"interactive_index\":{\"service_code\":\"" + r[1] + "\"}}}";
        }
        return "{\"status\":\"fail\",\"data\":null}";
    }

    /** beacons.tsv: sn, id, name, type; columns.tsv: sn, column id, type, title. */
    private String beaconInfo(String sn) throws IOException {
        for (String[] b : table("beacons.tsv")) {
            if (!b[0].equals(sn))
                continue;
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><error_code>0</error_code><beacon>");
            sb.append("<id>").append(b[1]).append("</id><name>").append(xml(b[2])).append("</name><type>").append(b[3]).append("</type><columns>");
            for (String[] c : table("columns.tsv")) {
                if (c[0].equals(sn))
                    sb.append("<column><id>").append(c[1]).append("</id><type>").append(c[2]).append("</type><title>").append(xml(c[3])).append("</title></column>");
            }
            return sb.append("</columns></beacon></result>").toString();
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><error_code>404</error_code></result>";
    }

    /** contents.tsv: column id, content id, title, info, body. */
    private String contentList(String columnId) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><contents>");
        for (String[] c : table("contents.tsv")) {
            if (c[0].equals(columnId))
                sb.append("<content><id>").append(c[1]).append("</id><title>").append(xml(c[2])).append("</title><info>").append(xml(c[3])).append("</info></content>");
        }
        return sb.append("</contents>").toString();
    }

    private void content(HttpExchange ex, String contentId) throws IOException {
        for (String[] c : table("contents.tsv")) {
            if (c[1].equals(contentId)) {
                send(ex, 200, "text/html; charset=UTF-8", "<html><body><h3>" + xml(c[2]) + "</h3><p>" + xml(c[4]) + "</p></body></html>");
                return;
            }
        }
        send(ex, 404, "text/plain", "no content " + contentId);
    }

    /** The floor plan of a beacon: images/<sn>.png. */
    private void image(HttpExchange ex, String sn) throws IOException {
        File f = new File(new File(dataDir, "images"), sn + ".png");
        if (sn == null || !f.exists()) {
            send(ex, 404, "text/plain", "no image");
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/beacon-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        BeaconServer s = new BeaconServer(dir, port).start();
        System.out.println("beacon server on " + s.baseUrl());
    }
}
