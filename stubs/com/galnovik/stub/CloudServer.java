package com.galnovik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cloud storage server that com.e.api.CloudApi calls (it can't be had): it
 * keeps users, files, folders and shares in memory and does the work of each action (log in,
 * account, list, search, create folder, move/rename, delete, download, upload (whole, from an
 * offset, by hash, thumbnail), counts, SMS backup and restore, contacts (changes, upload,
 * delete, photo up and down), share, dissolve, mail,
 * feedback, password) and tells what it offers (api.php/1/info: the switches of its SMS and
 * contacts services). A file entry carries its content's SHA-1 as "owner" (the client names its
 * download after it) and the time it was stored, a share the time it was made; a download asks
 * for the rest of a file with a byte range. Each request is served on its own thread, so a
 * transfer held by its client keeps no other request waiting; setRate puts a slow link in front
 * of it. Loopback only; tests start it and point the client at
 * baseUrl().
 */
public final class CloudServer {
    private final HttpServer server;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    /** The slow link in front of the server (setRate), its speed in bytes a second, and the connections it carries. */
    private ServerSocket link;
    private volatile long rate;
    private final List<Socket> carried = new ArrayList<Socket>();
    /**
     * All accounts, files, shares, contacts and SMS backups live only in these in-memory maps.
     * Nothing is kept when the process ends, and each new CloudServer starts with no users until
     * addUser is called, unlike a real storage service, which keeps its data.
     */
    private final Map<String, String[]> users = new HashMap<String, String[]>(); // name -> password, email
    private final Map<String, String> tokens = new HashMap<String, String>();     // token -> name
    private final Map<String, String> devices = new HashMap<String, String>();    // token -> device name its login sent
    private final TreeMap<String, byte[]> files = new TreeMap<String, byte[]>();   // "/user/path" -> content (null: folder)
    private final Map<String, Long> times = new HashMap<String, Long>();           // "/user/path" -> when it was stored
    private final Map<String, List<String>> shares = new LinkedHashMap<String, List<String>>(); // "/user/path" -> users
    private final Map<String, String> shareTimes = new HashMap<String, String>(); // "/user/path" -> when it was shared
    private final Map<String, Map<Long, Long>> contacts = new HashMap<String, Map<Long, Long>>();
    private final Map<String, JSONObject> contactData = new TreeMap<String, JSONObject>(); // "/user/id" -> contact
    private final Map<String, byte[]> contactPhotos = new HashMap<String, byte[]>(); // "/user/id" -> photo
    private long contactVersion;
    private final Map<String, byte[]> smsBackups = new HashMap<String, byte[]>(); // user -> SMS backup XML
    private final List<JSONObject> smsHistory = new ArrayList<JSONObject>(); // the backups, oldest first
    public final List<String> mails = new ArrayList<String>();
    public final List<String> feedback = new ArrayList<String>();
    private static final String IMAGES = ".*\\.(jpg|jpeg|png|gif|bmp)$";
    private static final String VIDEOS = ".*\\.(mp4|3gp|avi|mov|mkv)$";

    public CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(threads);
        server.start();
    }

    /** The server's address; once a slow link is set (setRate), the link's. */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + (link != null ? link.getLocalPort() : server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
        synchronized (this) {
            try {
                if (link != null) {
                    link.close();
                }
                for (Socket c : carried) {
                    c.close();
                }
            } catch (IOException e) {
                // already closed
            }
        }
        threads.shutdownNow();
    }

    /**
     * A slow link in front of the server, as a mobile network gives it: a loopback port with small
     * socket buffers that carries each connection both ways at this many bytes a second. Clients
     * reach it at baseUrl() from now on.
     */
    public synchronized void setRate(long bytesPerSecond) throws IOException {
        rate = bytesPerSecond;
        if (link == null) {
            link = new ServerSocket();
            link.setReceiveBufferSize(16 * 1024);
            link.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            final ServerSocket front = link;
            threads.execute(() -> carry(front));
        }
    }

    private void carry(ServerSocket front) {
        try {
            while (true) {
                Socket client = front.accept();
                Socket back = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.setSendBufferSize(16 * 1024);
                synchronized (this) {
                    carried.add(client);
                    carried.add(back);
                }
                threads.execute(() -> pump(client, back));
                threads.execute(() -> pump(back, client));
            }
        } catch (IOException e) {
            // the link is closed
        }
    }

    /** Carries one direction of a connection at the link's speed. */
    private void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
                long nanos = rate > 0 ? n * 1000000000L / rate : 0;
                Thread.sleep(nanos / 1000000, (int) (nanos % 1000000));
            }
            to.shutdownOutput();
        } catch (IOException | InterruptedException e) {
            try {
                from.close();
                to.close();
            } catch (IOException closed) {
                // already closed
            }
        }
    }

    public synchronized void addUser(String name, String password, String email) {
        users.put(name, new String[] {password, email});
        store("/" + name, null);
    }

    public synchronized void putFile(String user, String path, byte[] content) {
        store("/" + user + path, content);
    }

    /** The time now as the client shows it. */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Stores a file (a folder: null) and notes when. */
    private void store(String key, byte[] content) {
        files.put(key, content);
        times.put(key, System.currentTimeMillis());
    }

    public synchronized void removeFile(String user, String path) {
        files.remove("/" + user + path);
    }

    public synchronized String password(String user) {
        return users.get(user)[0];
    }

    public synchronized boolean exists(String user, String path) {
        return files.containsKey("/" + user + path);
    }

    /** The paths of the user's stored files (folders left out). */
    public synchronized List<String> files(String user) {
        List<String> out = new ArrayList<String>();
        for (Map.Entry<String, byte[]> e : files.subMap("/" + user + "/", "/" + user + "/\uffff").entrySet()) {
            if (e.getValue() != null) {
                out.add(e.getKey().substring(user.length() + 1));
            }
        }
        return out;
    }

    public synchronized byte[] content(String user, String path) {
        return files.get("/" + user + path);
    }

    public synchronized int smsHistoryCount(String user) {
        int n = 0;
        for (JSONObject h : smsHistory) {
            n += user.equals(h.get("uid")) ? 1 : 0;
        }
        return n;
    }

    /** Stores a contact as an upload does: a new one gets the next id; returns it. */
    public synchronized JSONObject storeContact(String user, JSONObject c) {
        long id = c.get("id") instanceof Long && (Long) c.get("id") > 0 ? (Long) c.get("id") : contactData.size() + 1L;
        c.put("id", id);
        c.put("modified", ++contactVersion);
        contactData.put("/" + user + "/" + id, c);
        contactsOf(user).put(id, contactVersion);
        return c;
    }

    public synchronized int contactCount(String user) {
        return contactsOf(user).size();
    }

    public synchronized byte[] smsBackup(String user) {
        return smsBackups.get(user);
    }

    public synchronized void share(String user, String path, String... with) {
        shares.put("/" + user + path, new ArrayList<String>(java.util.Arrays.asList(with)));
        shareTimes.put("/" + user + path, now());
    }

    public synchronized List<String> sharedWith(String user, String path) {
        return shares.get("/" + user + path);
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The user's stored contacts: contact id -> time last modified. */
    private Map<Long, Long> contactsOf(String user) {
        Map<Long, Long> c = contacts.get(user);
        if (c == null) {
            c = new HashMap<Long, Long>();
            contacts.put(user, c);
        }
        return c;
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Reads the request, answers it holding the server's data, then sends a file's content. */
    private void handle(HttpExchange ex) throws IOException {
        String action = ex.getRequestURI().getPath().substring(1);
        byte[] body = "POST".equals(ex.getRequestMethod()) ? readAll(ex.getRequestBody()) : new byte[0];
        byte[] content;
        synchronized (this) {
            content = answer(ex, action, body);
        }
        if (content != null) {
            // a resumed download asks for the rest from a byte on ("Range: bytes=N-")
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range != null && range.matches("bytes=\\d+-") ? parseInt(range.substring(6, range.length() - 1), 0) : 0;
            from = Math.min(from, content.length);
            ex.sendResponseHeaders(from > 0 ? 206 : 200, content.length == from ? -1 : content.length - from);
            OutputStream out = ex.getResponseBody();
            out.write(content, from, content.length - from);
            out.close();
        }
    }

    /** Answers the request; a file's content is returned for the caller to send, else null. */
    private byte[] answer(HttpExchange ex, String action, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if (!action.startsWith("files/upload") && !action.equals("contacts/photo_upload")) {
            parse(new String(body, "UTF-8"), p);
        }
        try {
            if (action.equals("api.php/1/info")) {
                // what this server offers: registration, full search, the SMS and contacts
                // services, resumable transfers hashed with SHA-1
                JSONObject o = new JSONObject();
                o.put("enableReg", 1L);
                o.put("enableFullSearch", 1L);
                o.put("enableSms", 1L);
                o.put("enableContacts", 1L);
                JSONObject mode = new JSONObject();
                mode.put("isBreakpoint", 1L);
                mode.put("hash", "sha1");
                o.put("dataMode", mode);
                send(ex, 200, o);
                return null;
            }
            if (action.equals("oauth/token")) {
                String[] u = users.get(p.get("username"));
                String pw = p.get("password");
                // "custom": the portal has signed the user in and hands on its user id alone.
                boolean custom = "custom".equals(p.get("grant_type"));
                if (u == null || !(custom || u[0].equals(pw) || md5(u[0] + p.get("client_id")).equals(pw))) {
                    error(ex, 401, "wrong user name or password");
                    return null;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, p.get("username"));
                devices.put(token, p.get("device_name"));
                JSONObject o = new JSONObject();
                o.put("access_token", token);
                o.put("token_secret", md5(token));
                send(ex, 200, o);
                return null;
            }
            String user = tokens.get(p.get("access_token"));
            if (user == null) {
                error(ex, 401, "not signed in");
                return null;
            }
            String root = "/" + user;
            String path = p.get("path") == null ? "/" : p.get("path");
            JSONObject o = new JSONObject();
            if (action.equals("account/info")) {
                long used = 0;
                for (Map.Entry<String, byte[]> e : files.subMap(root, root + "\uffff").entrySet()) {
                    used += e.getValue() == null ? 0 : e.getValue().length;
                }
                o.put("uid", user);
                o.put("nick", user);
                o.put("email", users.get(user)[1]);
                // The quota, upload limit and device count are fixed values here for every user: 1
                // GiB, 4096 KB and 1 device. Only uid, nick, email and used come from the server's
                // data.
                o.put("quota", 1L << 30);
                o.put("used", used);
                o.put("max_upload_kb", 4096);
                o.put("device_count", 1);
            } else if (action.equals("files/metadata")) {
                if (!files.containsKey(root + normal(path))) {
                    error(ex, 404, "no such file");
                    return null;
                }
                o = entry(root, normal(path));
                if (files.get(root + normal(path)) == null) {
                    o.put("contents", children(root, normal(path), "", parseInt(p.get("limit"), 10000)));
                }
            } else if (action.equals("files/list") && "1".equals(p.get("type"))) {
                // kind 1: the files the user holds, in any folder (the backup view lists them);
                // mode 1 only photos, 3 only videos
                JSONArray all = new JSONArray();
                String mode = "1".equals(p.get("mode")) ? IMAGES : "3".equals(p.get("mode")) ? VIDEOS : ".*";
                for (Map.Entry<String, byte[]> e : files.subMap(root + "/", root + "/\uffff").entrySet()) {
                    if (e.getValue() != null && e.getKey().toLowerCase().matches(mode) && all.size() < parseInt(p.get("limit"), 10000)) {
                        all.add(entry(root, e.getKey().substring(root.length())));
                    }
                }
                o.put("contents", all);
            } else if (action.equals("files/list") || action.equals("files/search")) {
                o.put("contents", children(root, action.equals("files/search") ? normal(path) : "/",
                        p.get("keyword") == null ? "" : p.get("keyword"), parseInt(p.get("limit"), 10000)));
            } else if (action.equals("files/create_folder")) {
                if (files.containsKey(root + normal(path))) {
                    error(ex, 403, "file exists");
                    return null;
                }
                store(root + normal(path), null);
                o = entry(root, normal(path));
            } else if (action.equals("files/delete")) {
                String key = root + normal(path);
                if (!files.containsKey(key)) {
                    error(ex, 404, "no such file");
                    return null;
                }
                files.remove(key);
                files.subMap(key + "/", key + "/\uffff").clear();
                o.put("success", true);
            } else if (action.equals("files/move")) {
                String from = normal(p.get("from_path"));
                String to = p.get("to_path");
                to = to.indexOf('/') < 0 ? from.substring(0, from.lastIndexOf('/') + 1) + to : normal(to);
                if (!files.containsKey(root + from) || files.containsKey(root + to)) {
                    error(ex, 403, "cannot move");
                    return null;
                }
                for (String k : new ArrayList<String>(files.subMap(root + from, root + from + "/\uffff").keySet())) {
                    if (k.equals(root + from) || k.startsWith(root + from + "/")) {
                        files.put(root + to + k.substring((root + from).length()), files.remove(k));
                        times.put(root + to + k.substring((root + from).length()), times.remove(k));
                    }
                }
                o = entry(root, to);
            } else if (action.equals("files/upload")) {
                // The body holds the file's bytes from offset on; earlier bytes stay as stored.
                String key = root + normal(path);
                byte[] had = files.get(key);
                int offset = parseInt(p.get("offset"), 0);
                byte[] data = new byte[offset + body.length];
                if (had != null) {
                    System.arraycopy(had, 0, data, 0, Math.min(offset, had.length));
                }
                System.arraycopy(body, 0, data, offset, body.length);
                store(key, data);
                o = entry(root, normal(path));
                long size = p.get("size") == null ? data.length : Long.parseLong(p.get("size"));
                o.put("complete", data.length >= size);
                o.put("offset", (long) data.length);
            } else if (action.equals("files/upload_hash")) {
                // Instant upload: copies a stored file whose SHA-1 equals the given hash.
                byte[] same = null;
                for (Map.Entry<String, byte[]> e : files.subMap(root, root + "\uffff").entrySet()) {
                    if (e.getValue() != null && sha1(e.getValue()).equalsIgnoreCase(String.valueOf(p.get("hash")))) {
                        same = e.getValue();
                    }
                }
                if (same == null) {
                    error(ex, 404, "no file with that hash");
                    return null;
                }
                store(root + normal(path), same);
                o = entry(root, normal(path));
                o.put("complete", true);
            } else if (action.equals("files/upload_sms")) {
                smsBackups.put(user, body);
                JSONObject backup = new JSONObject(); // one history entry a backup; restore takes the latest
                backup.put("count", (long) (new String(body, "UTF-8").split("<sms[ >]", -1).length - 1));
                backup.put("updatetime", now());
                backup.put("devicename", devices.get(p.get("access_token")));
                backup.put("uid", user);
                backup.put("signature", sha1(body) + smsHistory.size());
                smsHistory.add(backup);
                o.put("success", true);
            } else if (action.startsWith("sms/")) {
                JSONArray mine = new JSONArray();
                for (JSONObject h : new ArrayList<JSONObject>(smsHistory)) {
                    if (!user.equals(h.get("uid"))) {
                        continue;
                    } else if (action.equals("sms/history_delete") && h.get("signature").equals(p.get("key"))) {
                        smsHistory.remove(h);
                        continue;
                    }
                    mine.add(h);
                }
                if (action.equals("sms/history_info") && !mine.isEmpty()) {
                    o.put("time", ((JSONObject) mine.get(mine.size() - 1)).get("updatetime"));
                }
                o.put("contents", mine);
                o.put("success", true);
            } else if (action.equals("files/sms_backup")) {
                byte[] data = smsBackups.get(user);
                if (data == null) {
                    error(ex, 404, "no backup");
                    return null;
                }
                ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
                OutputStream out = ex.getResponseBody();
                out.write(data);
                out.close();
                return null;
            } else if (action.equals("count")) {
                long images = 0, videos = 0, all = 0, shared = 0;
                for (Map.Entry<String, byte[]> e : files.subMap(root + "/", root + "/\uffff").entrySet()) {
                    if (e.getValue() == null) {
                        continue;
                    }
                    all++;
                    String name = e.getKey().toLowerCase();
                    if (name.matches(IMAGES)) {
                        images++;
                    } else if (name.matches(VIDEOS)) {
                        videos++;
                    }
                }
                for (String k : shares.keySet()) {
                    if (k.startsWith(root + "/")) {
                        shared++;
                    }
                }
                byte[] sms = smsBackups.get(user);
                o.put("images", images);
                o.put("videos", videos);
                o.put("files", all);
                o.put("shares", shared);
                o.put("sms", sms == null ? 0L : (long) (new String(sms, "UTF-8").split("<sms[ >]", -1).length - 1));
                o.put("contacts", (long) contactsOf(user).size());
                // total: the counts of the kinds asked for (keys), or of all files when none is
                long total = 0;
                for (String k : p.get("keys") == null || p.get("keys").isEmpty() ? new String[] {"files"} : p.get("keys").split(",")) {
                    total += o.get(k) instanceof Long ? (Long) o.get(k) : 0;
                }
                o.put("total", total);
            } else if (action.equals("contacts/count")) {
                long since = p.get("since") == null ? 0 : Long.parseLong(p.get("since"));
                long changed = 0;
                for (long modified : contactsOf(user).values()) {
                    if (modified > since) {
                        changed++;
                    }
                }
                o.put("total", (long) contactsOf(user).size());
                o.put("changed", changed);
            } else if (action.equals("contacts/changes")) {
                long since = p.get("since") == null ? 0 : Long.parseLong(p.get("since"));
                JSONArray items = new JSONArray();
                for (Map.Entry<String, JSONObject> e : contactData.entrySet()) {
                    if (e.getKey().startsWith(root + "/") && (Long) e.getValue().get("modified") > since) {
                        items.add(e.getValue());
                    }
                }
                o.put("items", items);
                o.put("version", contactVersion);
                o.put("success", true);
            } else if (action.equals("contacts/upload")) {
                JSONArray items = new JSONArray();
                for (Object item : (List<Object>) new org.json.simple.parser.JSONParser().parse(p.get("items"))) {
                    items.add(storeContact(user, (JSONObject) item));
                }
                o.put("items", items);
                o.put("version", contactVersion);
                o.put("success", true);
            } else if (action.equals("contacts/delete")) {
                for (String id : p.get("ids").split(",")) {
                    JSONObject c = contactData.get(root + "/" + id.trim());
                    if (c != null) {
                        c.put("deleted", true);
                        c.put("modified", ++contactVersion);
                        contactsOf(user).remove(Long.parseLong(id.trim()));
                    }
                }
                o.put("version", contactVersion);
                o.put("success", true);
            } else if (action.equals("contacts/photo_upload")) {
                JSONObject c = contactData.get(root + "/" + p.get("id"));
                if (c == null || body.length == 0) {
                    error(ex, 404, "no such contact");
                    return null;
                }
                contactPhotos.put(root + "/" + p.get("id"), body);
                JSONObject photo = new JSONObject();
                photo.put("tag", p.get("id"));
                photo.put("hash", sha1(body));
                c.put("photo", photo);
                c.put("modified", ++contactVersion);
                o.put("version", contactVersion);
                o.put("success", true);
            } else if (action.equals("contacts/photo")) {
                byte[] data = contactPhotos.get(root + "/" + path);
                if (data == null) {
                    error(ex, 404, "no such photo");
                    return null;
                }
                ex.sendResponseHeaders(200, data.length);
                OutputStream out = ex.getResponseBody();
                out.write(data);
                out.close();
                return null;
            } else if (action.equals("files/upload_thumbnail")) {
                // No thumbnail is stored: the body is dropped, and the only check is that it is
                // not empty, which decides success.
                o.put("success", body.length > 0);
            } else if (action.equals("files/content")) {
                byte[] data = files.get(root + normal(path));
                if (data == null) {
                    error(ex, 404, "no such file");
                    return null;
                }
                return data;
            } else if (action.startsWith("shares/")) {
                String key = root + normal(path);
                if (action.equals("shares/create") || action.equals("shares/cancel")) {
                    List<String> with = shares.containsKey(key) ? shares.get(key) : new ArrayList<String>();
                    JSONArray each = new JSONArray(); // one answer a user: unknown users are not added
                    for (String u : p.get("users").split(",")) {
                        JSONObject r = new JSONObject();
                        r.put("path", u);
                        r.put("success", users.containsKey(u) && !u.equals(user));
                        each.add(r);
                        if (action.equals("shares/create") && !with.contains(u) && (Boolean) r.get("success")) {
                            with.add(u);
                        } else if (action.equals("shares/cancel")) {
                            with.remove(u);
                        }
                    }
                    if (!files.containsKey(key)) {
                        error(ex, 404, "no such folder");
                        return null;
                    } else if (with.isEmpty()) {
                        shares.remove(key);
                    } else {
                        if (!shares.containsKey(key)) {
                            shareTimes.put(key, now());
                        }
                        shares.put(key, with);
                    }
                    o.put("d", each);
                    o.put("success", true);
                    o.put("path", normal(path));
                } else if (action.equals("shares/dissolve")) {
                    o.put("success", shares.remove(key) != null);
                    o.put("path", normal(path));
                } else if (action.equals("shares/users")) {
                    JSONArray list = new JSONArray();
                    for (String u : shares.containsKey(key) ? shares.get(key) : new ArrayList<String>()) {
                        JSONObject s = new JSONObject();
                        s.put("uid", u);
                        s.put("path", normal(path));
                        list.add(s);
                    }
                    o.put("path", normal(path));
                    o.put("count", (long) list.size());
                    o.put("contents", list);
                } else if (action.equals("shares/list")) {
                    JSONArray list = new JSONArray();
                    for (Map.Entry<String, List<String>> e : shares.entrySet()) {
                        String owner = e.getKey().substring(1, e.getKey().indexOf('/', 1) < 0 ? e.getKey().length() : e.getKey().indexOf('/', 1));
                        if (owner.equals(user) || e.getValue().contains(user)) {
                            JSONObject s = new JSONObject();
                            s.put("uid", owner);
                            String shared = e.getKey().substring(owner.length() + 1);
                            s.put("path", shared);
                            s.put("name", shared); // the app opens a share's users by its name
                            s.put("count", (long) e.getValue().size());
                            s.put("time", shareTimes.get(e.getKey()));
                            // 2: a folder the user shares, 3: one shared with the user
                            s.put("type", owner.equals(user) ? 2L : 3L);
                            list.add(s);
                        }
                    }
                    o.put("count", (long) list.size());
                    o.put("contents", list);
                } else if (action.equals("shares/link")) {
                    // one link per folder and set of names in it
                    o.put("url", baseUrl() + "/s/" + md5(key + "?" + p.get("names")).substring(0, 8));
                    // The link and password are MD5-derived values rather than issued ones, so the
                    // same folder always gets the same password. Nothing here serves the /s/ path:
                    // a request there carries no access token and gets the 401 answer.
                    o.put("password", md5(key + "pw").substring(0, 4));
                }
            } else if (action.equals("mail/send")) {
                // the app sends the mail's text URL-encoded once more
                mails.add(p.get("emails") + ":" + URLDecoder.decode(p.get("content"), "UTF-8"));
                // No mail is sent. The addresses and decoded text are only appended to mails for
                // tests to read, and the answer always reports success.
                o.put("success", true);
            } else if (action.equals("feedback")) {
                feedback.add(p.get("content"));
                o.put("success", true);
            } else if (action.equals("account/password")) {
                // code 1: the old password is wrong; 2: the new one is not 5 to 20 characters.
                String np = String.valueOf(p.get("new_password"));
                long code = !users.get(user)[0].equals(p.get("old_password")) ? 1 : np.length() < 5 || np.length() > 20 ? 2 : 0;
                if (code == 0) {
                    users.get(user)[0] = np;
                }
                o.put("code", code);
                o.put("success", code == 0);
            } else {
                error(ex, 404, "unknown action");
                return null;
            }
            send(ex, 200, o);
        } catch (Exception e) {
            error(ex, 400, String.valueOf(e));
        }
        return null;
    }

    private static String normal(String path) {
        if (path == null || path.equals("") || path.equals("/")) {
            return "";
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    private JSONObject entry(String root, String path) {
        byte[] data = files.get(root + path);
        JSONObject o = new JSONObject();
        o.put("path", path.equals("") ? "/" : path);
        o.put("is_dir", data == null);
        // "id": the entry's type as the client keeps it: 0 a file, 1 a folder, 2 a folder its owner shares.
        o.put("id", data != null ? 0L : shares.containsKey(root + path) ? 2L : 1L);
        if (data != null) {
            try {
                o.put("owner", sha1(data)); // the content's signature: the client names its download after it
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        o.put("bytes", data == null ? 0L : (long) data.length);
        o.put("size", data == null ? "0 B" : data.length + " B");
        o.put("success", true);
        o.put("valid", true);
        // when it was stored, as an HTTP date
        java.text.SimpleDateFormat http = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
        http.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        o.put("modified", http.format(new java.util.Date(times.containsKey(root + path) ? times.get(root + path) : 0L)));
        o.put("shared", shares.containsKey(root + path));
        return o;
    }

    /** The direct children of a folder, or with a keyword every file below it whose name holds it. */
    private JSONArray children(String root, String folder, String keyword, int limit) {
        JSONArray list = new JSONArray();
        String prefix = root + folder + "/";
        for (String k : files.subMap(prefix, prefix + "\uffff").keySet()) {
            String rest = k.substring(prefix.length());
            boolean direct = rest.indexOf('/') < 0;
            String name = rest.substring(rest.lastIndexOf('/') + 1);
            if ((keyword.length() == 0 && direct) || (keyword.length() > 0 && name.contains(keyword))) {
                if (list.size() < limit) {
                    list.add(entry(root, k.substring(root.length())));
                }
            }
        }
        return list;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.length() == 0) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JSONObject o = new JSONObject();
        o.put("error", message);
        send(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, JSONObject body) throws IOException {
        byte[] b = body.toJSONString().getBytes("UTF-8");
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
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
