/*
 * Builds and runs Apache HttpClient requests and turns the responses into strings. buildGet adds
 * URL-encoded parameters and a User-Agent header. execute sends the request with a gzip
 * Accept-Encoding header, then maps the status code either to a body string or to a
 * ServerException. Checked exceptions are rethrown unchanged through sneakyThrow, so callers of
 * the interface methods can receive IOException or ServerException without a throws clause.
 * readBody looks at the first two bytes of the body to decide whether to gunzip it.
 */
package com.renrero.lib.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;

import com.renrero.lib.error.ServerException;

public class HttpTask implements HttpExecutor {
    private static Logger LOGGER = Logger.getLogger(HttpTask.class.getCanonicalName());

    private static boolean debug = false;

    private final HttpClient client;
    private String userAgent;

    public HttpTask(HttpClient client, String userAgent) {
        this.client = client;
        // A null user agent falls back to a fixed default string.
        if (userAgent != null) {
            this.userAgent = userAgent;
        } else {
            this.userAgent = "cn.sampleapp";
        }
    }

    private HttpResponse sendRequest(HttpRequestBase request) {
        try {
            request.addHeader("Accept-Encoding", "gzip");

            HttpResponse httpResponse;
            try {
                // Expired pooled connections are closed before each request, so the client does
                // not try to reuse them.
                this.client.getConnectionManager().closeExpiredConnections();
                httpResponse = this.client.execute(request);
            } catch (IOException e) {
                // Aborting releases the connection held by the failed request before the
                // IOException propagates.
                request.abort();
                throw e;
            }

            return httpResponse;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final HttpGet buildGet(String url, List<NameValuePair> param) {
        HttpGet httpGet;
        // With a non-null list the "?" is always appended, so an empty list gives a URL ending in
        // "?".
        if (param != null) {
            String data = URLEncodedUtils.format(param, "UTF-8");
            httpGet = new HttpGet(url + "?" + data);
        } else {
            httpGet = new HttpGet(url);
        }

        httpGet.addHeader("User-Agent", this.userAgent);
        return httpGet;
    }

    @Override
    public final String execute(HttpRequestBase request) {
        try {
            HttpResponse httpResponse = this.sendRequest(request);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            String result;
            // Statuses 200, 201, 203 and 401 return a body; the 401 body is returned as the result
            // rather than thrown. Every other status consumes the entity and throws a
            // ServerException.
            switch (statusCode) {
                case 200:
                case 201:
                case 203:
                    result = readBody(httpResponse);
                    break;
                case 400: {
                    String statusLine = httpResponse.getStatusLine().toString();
                    // The body is read only to consume the entity so the connection can be
                    // released; its text is discarded and only the status line goes into the
                    // exception.
                    EntityUtils.toString(httpResponse.getEntity());
                    throw new ServerException(statusLine, (byte) 0);
                }
                case 401:
                    String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    httpResponse.getEntity().consumeContent();
                    result = response;
                    break;
                case 404:
                    httpResponse.getEntity().consumeContent();
                    throw new ServerException(httpResponse.getStatusLine().toString());
                case 500:
                    httpResponse.getEntity().consumeContent();
                    throw new ServerException("Foursquare is down. Try again later.");
                default:
                    httpResponse.getEntity().consumeContent();
                    throw new ServerException("Error connecting to Foursquare: " + statusCode + ". Try again later.");
            }

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String readBody(HttpResponse response) {
        String result = null;
        try {
            InputStream is = response.getEntity().getContent();
            BufferedInputStream bufferedInput = new BufferedInputStream(is);
            // mark(2) lets reset() rewind after the two header bytes are peeked, so whichever
            // stream is chosen still starts at the first byte.
            bufferedInput.mark(2);
            byte[] header = new byte[2];
            // On an empty body read returns -1 and the header stays all zeros, so the plain stream
            // is chosen.
            int result_header = bufferedInput.read(header);
            bufferedInput.reset();
            // Example: gzip bytes 0x1f and 0x8b give (0x1f << 8) | 0x8b = 0x1f8b. The & 0xff mask
            // stops the sign of the negative second byte from filling the high bits.
            int headerint = header[0] << 8 | (header[1] & 0xff);
            InputStream inputStream;
            // 0x1f8b: the two leading bytes of a gzip stream
            if (result_header != -1 && headerint == 0x1f8b) {
                inputStream = new GZIPInputStream(bufferedInput);
            } else {
                inputStream = bufferedInput;
            }
            InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
            char[] data = new char[100];
            int readSize;
            StringBuffer sb = new StringBuffer();
            // Reads in chunks of 100 chars until read returns -1 at the end of the stream.
            while ((readSize = reader.read(data)) > 0) {
                sb.append(data, 0, readSize);
            }
            result = sb.toString();
            bufferedInput.close();
            reader.close();
        } catch (Exception ex) {
            // Any failure while reading is logged, and the method then returns null instead of
            // throwing.
            Log.e("HttpTask", ex.toString(), ex);
        }
        return result;
    }

    /**
     * The cast to T is erased, so the throwable leaves unchanged, checked or not. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw ((T) thrown);
    }
}
