/*
 * open creates every connection, applying the shutdown check, timeouts and the optional HTTP
 * proxy. post sends the fields form-encoded in the body, while upload puts them in the query and
 * streams a fixed-length raw body. Both end in read, which parses the answer as JSON and throws
 * ApiException for any status other than 200. shutdown only blocks new connections; ones already
 * open run on.
 */
package com.e.api;

import com.e.api.exception.ApiException;
import com.e.api.exception.BaseApiException;
import com.e.api.exception.NetworkException;
import com.e.api.session.ProxyInfo;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The SDK's HTTP client: posts form fields to an action of the cloud server and reads its JSON
 * answer; a status other than 200 becomes an ApiException with that status.
 */
public final class RestClient {
    /**
     * volatile so that a shutdown from another thread is seen by the next open.
     */
    private volatile boolean shutdown;
    /**
     * Read at each open, so a new proxy applies from the next connection on.
     */
    private ProxyInfo proxy;

    public void setProxy(ProxyInfo proxy) {
        this.proxy = proxy;
    }

    public void shutdown() {
        shutdown = true;
    }

    HttpURLConnection open(String url) throws IOException {
        if (shutdown) {
            throw new IOException("client is shut down");
        }
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) (proxy == null ? u.openConnection()
                : u.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port))));
        // Connect timeout 15 s, read timeout 30 s.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    /**
     * Entries with a null value are skipped, and names and values are URL-encoded as UTF-8.
     * Example: path "/a b" with names null gives "path=%2Fa+b".
     */
    static String form(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /** Posts the fields (and an optional raw body, sent after them as "data") and parses the JSON answer. */
    public Object post(String url, Map<String, String> params) throws BaseApiException {
        try {
            HttpURLConnection conn = open(url);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form(params).getBytes("UTF-8"));
            out.close();
            // read also disconnects the connection.
            return read(conn);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Sends length bytes of in as the raw body (fields go in the query), reporting progress to the
     * listener; a listener that is WAIT holds the upload until it runs again, one that is STOP stops it.
     */
    public Object upload(String url, Map<String, String> params, InputStream in, long length,
            com.e.api.ProgressListener listener) throws BaseApiException {
        try {
            // Joins with '&' when the URL already has a query, else '?'.
            HttpURLConnection conn = open(url + (url.indexOf('?') < 0 ? "?" : "&") + form(params));
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The declared length must match what is written, because the body is streamed without
            // buffering.
            conn.setFixedLengthStreamingMode(length);
            OutputStream out = conn.getOutputStream();
            byte[] buf = new byte[8192];
            long done = 0;
            long start = System.currentTimeMillis();
            while (done < length) {
                // The cast is within int range because the minimum is at most 8192.
                int n = in.read(buf, 0, (int) Math.min(buf.length, length - done));
                if (n < 0) {
                    // An early end of the input stops sending.
                    break;
                }
                while (listener != null && listener.getState() == com.e.api.TransferState.WAIT) {
                    Thread.sleep(100);
                    // asks the listener again: its task may have been set to run once more
                    listener.onProgress(0, done, length);
                }
                if (listener != null && listener.getState() == com.e.api.TransferState.STOP) {
                    conn.disconnect();
                    // STOP drops the connection and reports it as a NetworkException.
                    throw new NetworkException(new IOException("upload stopped"));
                }
                out.write(buf, 0, n);
                done += n;
                if (listener != null) {
                    long ms = Math.max(1, System.currentTimeMillis() - start);
                    listener.onProgress(done * 1000 / ms, done, length);
                }
            }
            out.close();
            return read(conn);
        } catch (InterruptedException e) {
            throw new NetworkException(new IOException("upload interrupted"));
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    static Object read(HttpURLConnection conn) throws IOException, BaseApiException {
        int code = conn.getResponseCode();
        // Statuses of 400 and above are read from the error stream, which can be null and then
        // counts as an empty body.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String body = in == null ? "" : new String(readAll(in), "UTF-8");
        conn.disconnect();
        Object json = null;
        // An empty body parses to nothing, so a 200 with no body returns null.
        if (body.length() > 0) {
            try {
                json = new JSONParser().parse(body);
            } catch (ParseException e) {
                // A body that is not JSON is an error only for a 200; for other statuses the
                // ApiException below still carries the status.
                if (code == 200) {
                    throw new BaseApiException("bad response", e);
                }
            }
        }
        if (code != 200) {
            ApiException error = new ApiException(code);
            if (json instanceof Map) {
                // A JSON object in an error answer is attached as the exception's detail.
                error.detail = new com.e.api.exception.ErrorDetail((Map) json);
            }
            throw error;
        }
        return json;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // The loop ends when read returns -1 or 0; the input is closed afterwards.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
