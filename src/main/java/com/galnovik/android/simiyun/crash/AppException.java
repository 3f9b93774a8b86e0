/*
 * Checked exception that carries an optional detail message up to Exception.
 */
package com.galnovik.android.simiyun.crash;

public final class AppException extends Exception {

	public AppException() {
		super();
	}
	
	public AppException(String detailMessage) {
		super(detailMessage);
	}
}
