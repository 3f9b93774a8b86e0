/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext. That context
 * uses trust managers built from the trust store passed to the constructor. Both createSocket
 * overrides take their sockets from this context rather than the superclass's, so certificate
 * checks follow this trust store.
 */
package com.renrero.lib.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws
            KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);

        // Validate server certificates against the given trust store (system defaults if null)
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(truststore);
        // Passing no key managers means the context presents no client certificate; the null
        // SecureRandom means it uses the default source of randomness.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Returns an unconnected TLS socket; the caller connects it later.
        return this.sslContext.getSocketFactory().createSocket();
    }
}
