/*
 * Each public method becomes one request: params puts the session's token first, then the caller's
 * name/value pairs, and call or send hands them to the session's RestClient at serverUrl + "/" +
 * action. The parsed JSON then goes into the SDK's model classes. Downloads (file content, SMS
 * backup, contact photo) open a connection themselves with the token in the query, and give back a
 * stream object. Server address and token are read from the session on every request, so changing
 * either affects the next call.
 */
package com.e.api;

import com.e.api.exception.BaseApiException;
import com.e.api.exception.NetworkException;
import com.e.api.service.device.FileItem;
import com.e.api.session.CloudSession;
import com.sdk.api.PhotoStream;
import com.sdk.api.RemoteContact;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud storage client: each call posts to one action of the server at the session's
 * address, signed with the session's token, and turns the JSON answer into the SDK's models.
 */
public class CloudApi<S extends CloudSession> {
    /**
     * One session per client; its RestClient, address and credentials are shared by every request
     * this object makes.
     */
    private final S session;
    /** Set while the device is offline; the screens then work from the local records. */
    public boolean offline;

    public CloudApi(S session) {
        this.session = session;
    }

    public final S getSession() {
        return session;
    }

    public final RestClient getClient() {
        return session.getClient();
    }

    /** The password as sent when the server asks for an encoded one: md5 of password and client id. */
    public static String encodePassword(String password, String clientId) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((password + clientId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads kv as name/value pairs; with an odd count the last name is dropped (three elements
     * give one pair). Insertion order is kept, a repeated name overwrites the earlier value, and
     * null values stay in the map but are left out by RestClient.form, so optional fields
     * disappear from the request.
     */
    private Map<String, String> params(String... kv) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        if (session.getCredentials() != null) {
            p.put("access_token", session.getCredentials().token);
        }
        for (int i = 0; i + 1 < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    private Object call(String action, String... kv) throws BaseApiException {
        return getClient().post(session.getServerUrl() + "/" + action, params(kv));
    }

    /**
     * Any answer that is not a JSON object, such as an array, a scalar or an empty body, becomes
     * null.
     */
    private Map<String, Object> map(String action, String... kv) throws BaseApiException {
        Object o = call(action, kv);
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    /**
     * Joins with a bare comma and no spaces; an empty array gives "". The array must not be null,
     * since it is iterated directly.
     */
    private static String join(String[] values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.toString();
    }

    /**
     * Returns null when the answer is not an object, but an empty list when the object has no
     * contents, so callers can tell a bad answer from no results.
     */
    private static List<FileListResponse> entries(Object o) {
        if (!(o instanceof Map)) {
            return null;
        }
        List<FileListResponse> list = new FileListResponse((Map<String, Object>) o).contents;
        return list == null ? new ArrayList<FileListResponse>() : list;
    }

    private static FileListResponse entry(Map<String, Object> m) {
        return m == null ? null : new FileListResponse(m);
    }

    public final Account getAccount() throws BaseApiException {
        return new Account(map("account/info"));
    }

    /** A folder and its children, at most limit of them. */
    public final FileListResponse getMetadata(String path, int limit) throws BaseApiException {
        return entry(map("files/metadata", "path", path, "limit", String.valueOf(limit)));
    }

    /** A page of the files of one kind (1 all, 3 recent, other values a file type) in the given order. */
    public final List<FileListResponse> listFiles(int type, int offset, int limit, int order, int mode,
            boolean includeDeleted) throws BaseApiException {
        // Booleans go out as "true" or "false", and numbers in decimal.
        return entries(call("files/list", "type", String.valueOf(type), "offset", String.valueOf(offset),
                "limit", String.valueOf(limit), "order", String.valueOf(order), "mode", String.valueOf(mode),
                "include_deleted", String.valueOf(includeDeleted)));
    }

    /** The files under path whose name holds the keyword. */
    public final List<FileListResponse> search(String path, String keyword, int limit) throws BaseApiException {
        return entries(call("files/search", "path", path, "keyword", keyword, "limit", String.valueOf(limit)));
    }

    public final List<FileListResponse> fullSearch(String path, String keyword, int limit) throws BaseApiException {
        // Sends exactly the same files/search request as search.
        return search(path, keyword, limit);
    }

    /** Moves a file to a new path; a target without '/' renames it in its folder. */
    public final FileListResponse move(String fromPath, String toPath) throws BaseApiException {
        return entry(map("files/move", "from_path", fromPath, "to_path", toPath));
    }

    public final FileListResponse createDirectory(String path) throws BaseApiException {
        return entry(map("files/create_folder", "path", path));
    }

    public final void deleteFile(String path) throws BaseApiException {
        // The answer is discarded; failure shows only as a thrown exception.
        call("files/delete", "path", path);
    }

    /** Mails the content to the addresses; the answer's success tells whether it went. */
    public final FileListResponse sendMail(String[] emails, String content) throws BaseApiException {
        return entry(map("mail/send", "emails", join(emails), "content", content));
    }

    public final LinkEntry createLink(String path, String[] names) throws BaseApiException {
        // With names null the field value is null, so form drops it and the request has only path
        // and the token.
        Map<String, Object> m = map("shares/link", "path", path, "names", names == null ? null : join(names));
        if (m == null) {
            return null;
        }
        LinkEntry link = new LinkEntry(m);
        // url and password are copied from the answer onto the entry after it is built.
        link.url = MapReader.getString(m, "url");
        link.password = MapReader.getString(m, "password");
        return link;
    }

    /** Shares a folder with users. */
    public final ShareResult createShare(String path, String[] usernames) throws BaseApiException {
        return new ShareResult(map("shares/create", "path", path, "users", join(usernames)));
    }

    /** Stops sharing a folder with users. */
    public final ShareResult cancelShare(String path, String[] usernames) throws BaseApiException {
        return new ShareResult(map("shares/cancel", "path", path, "users", join(usernames)));
    }

    /** Dissolves a share altogether. */
    public final ShareResult dissolveShare(String path) throws BaseApiException {
        return new ShareResult(map("shares/dissolve", "path", path));
    }

    /** The folders shared with the user or by the user. */
    public final ShareEntry listShares() throws BaseApiException {
        return new ShareEntry(map("shares/list"));
    }

    /** The users a folder is shared with. */
    public final ShareEntry listShareUsers(String path) throws BaseApiException {
        return new ShareEntry(map("shares/users", "path", path));
    }

    public final ShareResult changePassword(String oldPassword, String newPassword) throws BaseApiException {
        return new ShareResult(map("account/password", "old_password", oldPassword, "new_password", newPassword));
    }

    public final void sendFeedback(String description) throws BaseApiException {
        call("feedback", "content", description);
    }

    public final VersionInfo checkVersion(String platform, String version) throws BaseApiException {
        return new VersionInfo(map("upgrade/check", "platform", platform, "version", version));
    }

    public final FileItem getSmsHistory() throws BaseApiException {
        return new FileItem(map("sms/history"));
    }

    /** The time of the latest SMS backup, or null when there is none (the SMS screen shows it). */
    public final Object getSmsHistoryInfo() throws BaseApiException {
        return MapReader.getString(map("sms/history_info"), "time");
    }

    public final void deleteSmsHistory(String key) throws BaseApiException {
        call("sms/history_delete", "key", key);
    }

    private FileListResponse send(String action, InputStream in, long length, ProgressListener listener,
            String... kv) throws BaseApiException {
        // Unlike call, the fields go through upload, which puts them in the query string and
        // streams in as the raw body.
        Object o = getClient().upload(session.getServerUrl() + "/" + action, params(kv), in, length, listener);
        return o instanceof Map ? new FileListResponse((Map<String, Object>) o) : null;
    }

    /** Stores the file at path from a copy the server already holds with the same hash. */
    public final FileListResponse uploadByHash(String path, String hash, String version) throws BaseApiException {
        return entry(map("files/upload_hash", "path", path, "hash", hash, "version", version));
    }

    /** Sends the file from offset on; the answer tells whether the server now has all of it. */
    public final FileListResponse uploadFile(String path, InputStream in, String hash, long size, long offset,
            String version, ProgressListener listener) throws BaseApiException {
        try {
            long skipped = 0;
            // skip may skip fewer bytes than asked, so it is repeated. It stops when skip returns
            // 0 or less, so it cannot spin at the end of the stream. Example: size 1000, offset
            // 400, and skips of 256 then 144 give skipped 400, so 600 bytes are sent with offset
            // "400".
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            // The offset sent is the count actually skipped, not the one asked for, so the
            // server's view matches the bytes that follow.
            return send("files/upload", in, size - skipped, listener, "path", path, "hash", hash,
                    "size", String.valueOf(size), "offset", String.valueOf(skipped), "version", version);
        } catch (IOException e) {
            // Only IOException from skip arrives here; RestClient.upload already turns its own I/O
            // errors into NetworkException.
            throw new NetworkException(e);
        } finally {
            // The stream is closed on every exit, including errors, so the caller must not use it
            // afterwards.
            close(in);
        }
    }

    /** Sends one block of length bytes that starts at offset in the file. */
    public final FileListResponse uploadBlock(String path, InputStream in, long length, String hash, long size,
            long offset, String version, ProgressListener listener) throws BaseApiException {
        // Unlike uploadFile, the stream is neither skipped nor closed; the caller positions it at
        // offset and keeps ownership.
        return send("files/upload", in, length, listener, "path", path, "hash", hash, "size", String.valueOf(size),
                "offset", String.valueOf(offset), "version", version);
    }

    /** Sends the whole file in one request (object storage). */
    public final FileListResponse uploadToS3(String path, InputStream in, String hash, long size,
            ProgressListener listener) throws BaseApiException {
        try {
            // Always sent from offset "0" and without a version field.
            return send("files/upload", in, size, listener, "path", path, "hash", hash, "size", String.valueOf(size),
                    "offset", "0");
        } finally {
            close(in);
        }
    }

    /** Stores a photo's thumbnail and position with the file of that hash. */
    public final void uploadThumbnail(InputStream in, int length, String hash, String latitude, String longitude)
            throws UnsupportedEncodingException, BaseApiException {
        // The answer is ignored and the stream is not closed here.
        send("files/upload_thumbnail", in, length, null, "hash", hash, "latitude", latitude, "longitude", longitude);
    }

    /** Stores the SMS backup file (an XML document) for the signed-in user. */
    public final FileListResponse uploadSmsBackup(InputStream in, long length) throws BaseApiException {
        try {
            // No fields but the access token.
            return send("files/upload_sms", in, length, null);
        } finally {
            close(in);
        }
    }

    /** The stored SMS backup file; its length is 0 when the user has none. */
    public final SmsBackupStream downloadSmsBackup() throws BaseApiException {
        try {
            String url = session.getServerUrl() + "/files/sms_backup"
                    + (session.getCredentials() == null ? "" : "?access_token=" + URLEncoder.encode(session.getCredentials().token, "UTF-8"));
            HttpURLConnection conn = getClient().open(url);
            // A 404 means no backup; the connection is dropped and an empty stream with length 0
            // is returned.
            if (conn.getResponseCode() == 404) {
                conn.disconnect();
                return new SmsBackupStream(null, 0);
            }
            if (conn.getResponseCode() != 200) {
                // read throws for every status but 200, so only a 200 gets past this point.
                RestClient.read(conn);
            }
            // getContentLength is -1 when the server sends no length.
            return new SmsBackupStream(conn.getInputStream(), conn.getContentLength());
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /** How many files, photos, videos, messages and contacts the user has stored, by the given keys. */
    public final CountResult getCounts(boolean includeAll, String[] keys) throws BaseApiException {
        return new CountResult(map("count", "all", String.valueOf(includeAll), "keys", keys == null ? null : join(keys)));
    }

    /** The user's contact count on the server and how many of them changed after since. */
    public final long[] getContactCounts(long since) throws BaseApiException {
        Map<String, Object> m = map("contacts/count", "since", String.valueOf(since));
        // Index 0 holds the total and index 1 the changed count.
        return new long[] {MapReader.getLong(m, "total"), MapReader.getLong(m, "changed")};
    }

    /** The contacts changed on the server after since (deleted ones flagged), with the server's version. */
    public final RemoteContact fetchContactChanges(long since) throws BaseApiException {
        return new RemoteContact(map("contacts/changes", "since", String.valueOf(since)));
    }

    /** Stores the request's items; the answer lists them in the same order with their server ids. */
    public final RemoteContact uploadContacts(RemoteContact request) throws BaseApiException {
        org.json.simple.JSONArray items = new org.json.simple.JSONArray();
        // Each item is turned into JSON, and the whole array is sent as the text of one form
        // field.
        for (RemoteContact c : request.items) {
            items.add(c.toJson());
        }
        return new RemoteContact(map("contacts/upload", "items", items.toJSONString()));
    }

    /** Deletes the contacts of the comma separated server ids. */
    public final RemoteContact deleteContacts(String ids) throws BaseApiException {
        return new RemoteContact(map("contacts/delete", "ids", ids));
    }

    /** Stores the photo of the contact with that server id. */
    public final RemoteContact uploadPhoto(int id, InputStream in, int length) throws BaseApiException {
        // Calls upload directly because the answer becomes a RemoteContact, not a
        // FileListResponse; the stream is left open.
        Object o = getClient().upload(session.getServerUrl() + "/contacts/photo_upload",
                params("id", String.valueOf(id)), in, length, null);
        return o instanceof Map ? new RemoteContact((Map<String, Object>) o) : null;
    }

    /** Opens the contact photo stored at the given server path. */
    public final PhotoStream downloadPhotoStream(String photoPath) throws BaseApiException {
        try {
            Map<String, String> p = params("path", photoPath);
            // Here the token and path travel in the query, encoded by form.
            HttpURLConnection conn = getClient().open(session.getServerUrl() + "/contacts/photo?" + RestClient.form(p));
            if (conn.getResponseCode() != 200) {
                RestClient.read(conn);
            }
            return new PhotoStream(conn.getInputStream(), conn.getContentLength());
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Closing errors are swallowed so that the finally blocks that call this never replace the
     * exception already in flight.
     */
    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            // nothing to do: the stream is done with
        }
    }

    /** The size of the file on the server. */
    public final long getFileSize(String remotePath) throws BaseApiException {
        // A limit of "0" asks for the entry without its children; only its byte count is kept.
        return new FileListResponse(map("files/metadata", "path", remotePath, "limit", "0")).bytes;
    }

    /** The file's content from offset on. */
    public final DownloadStream download(String remotePath, long offset, long size) throws BaseApiException {
        try {
            String url = session.getServerUrl() + "/files/content?path=" + URLEncoder.encode(remotePath, "UTF-8")
                    + (session.getCredentials() == null ? "" : "&access_token=" + URLEncoder.encode(session.getCredentials().token, "UTF-8"));
            HttpURLConnection conn = getClient().open(url);
            // Range is set only when resuming. The request is not sent until DownloadStream reads
            // the response code, so the header still applies.
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            return new DownloadStream(conn);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /** The address of a file's thumbnail. */
    public final String getThumbnailUrl(String path, String version, ThumbSize size, ThumbFormat format) throws BaseApiException {
        try {
            // rev is empty when version is null, size comes from the enum's size field, and format
            // is the enum name in lower case.
            return session.getServerUrl() + "/files/thumbnail?path=" + URLEncoder.encode(path, "UTF-8")
                    + "&rev=" + (version == null ? "" : version) + "&size=" + size.size + "&format=" + format.name().toLowerCase()
                    + (session.getCredentials() == null ? "" : "&access_token=" + URLEncoder.encode(session.getCredentials().token, "UTF-8"));
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }
}
