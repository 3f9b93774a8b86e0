/*
 * NetworkException for TLS failures. SSLException is an IOException, so it fits the cause
 * constructor.
 */
package com.e.api.exception;

import javax.net.ssl.SSLException;

public final class SslHandshakeException extends NetworkException {
	
	public SslHandshakeException(SSLException e) {
		super(e);
	}
}
