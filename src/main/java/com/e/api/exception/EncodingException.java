/*
 * Passes the given encoding failure to BaseApiException's one-argument constructor as the cause.
 */
package com.e.api.exception;

import java.io.UnsupportedEncodingException;

/**
 * Wraps an UnsupportedEncodingException.
 * 
 */
public final class EncodingException extends BaseApiException {

	public EncodingException(UnsupportedEncodingException e) {
		super(e);
	}
}
