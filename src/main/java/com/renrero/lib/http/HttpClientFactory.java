/*
 * Builds a new Apache HttpClient on each call, with 10-second connect and read timeouts. Its
 * scheme registry maps http to port 80 and https to port 443 through TlsSocketFactory. The
 * thread-safe connection manager lets one client serve requests from several threads.
 */
package com.renrero.lib.http;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** Builds the SDK's HTTP client: plain http, and https over TlsSocketFactory with the system's trust store. */
final class HttpClientFactory {

    static HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            registry.register(new Scheme("https", new TlsSocketFactory(null), 443));
        } catch (Exception e) {
            // Any failure creating the TLS socket factory surfaces as an unchecked
            // IllegalStateException, so callers need no checked handling.
            throw new IllegalStateException(e);
        }
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(manager, params);
    }
}
