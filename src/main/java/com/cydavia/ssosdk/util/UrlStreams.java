package com.cydavia.ssosdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A collection of utility helpers for opening {@link InputStream}s from urls.
 */
public final class UrlStreams {
	/**
	 * Open stream via given url.
	 * 
	 * @param urlString the url
	 * @param timeout the read timeout in milliseconds
	 */
	public static InputStream openStream(String urlString, int timeout) {
		HttpURLConnection connection;

		try {
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();

			// A timeout of 0 or less keeps the connection's default read timeout. No connect
			// timeout is set.
			if (timeout > 0) {
				connection.setReadTimeout(timeout);
			}

			// The caller must close the returned stream; the connection itself is never
			// disconnected here. Failures are rethrown unchecked.
			return connection.getInputStream();
		} catch (MalformedURLException e) {
			throw new RuntimeException("MalformedURLException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
	}
}
