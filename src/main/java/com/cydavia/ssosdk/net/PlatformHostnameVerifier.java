/*
 * Hostname checks through this verifier follow whatever default HttpsURLConnection holds at the
 * moment of each call, including later replacements.
 */
package com.cydavia.ssosdk.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates hostname checks to the platform's default verifier.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
