/*
 * X509TrustManager that forwards every call to the platform's default X509 trust manager. Each
 * instance finds that manager once, from a TrustManagerFactory initialised with the default key
 * store. The overridden check methods declare no checked exceptions, so a CertificateException
 * from the delegate is thrown on through rethrow unchanged and still reaches the TLS layer.
 */
package com.renrero.lib.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
	/**
	 * Resolved when the object is constructed; if no X509 manager exists, the constructor fails
	 * with IllegalStateException.
	 */
	private final X509TrustManager delegate = defaultTrustManager();

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            delegate.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            throw TrustAllManager.<RuntimeException>rethrow(e);
        }
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            delegate.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw TrustAllManager.<RuntimeException>rethrow(e);
        }
	}

	private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's list is returned; any other kind of
            // manager is skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
	}
}
