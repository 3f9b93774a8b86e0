/*
 * Wraps one HttpURLConnection for a URL, set up with auth headers from the current user, a fixed
 * user agent and method-specific timeouts. openConnection2 builds the connection lazily and every
 * public method goes through it, so the first call fixes GET or POST until connection is cleared.
 * readBytes reads the whole body and drops the connection. openStream leaves it open for the
 * caller, who reads connection directly and is left to disconnect it.
 */
package com.galnovik.android.simiyun.http;

import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public final class UrlConnector {
	/**
	 * Package-visible so FileDownloader can read the content length and disconnect it. Null means
	 * the next call opens a new connection.
	 */
	HttpURLConnection connection;
	private String url;

	public UrlConnector(String murl) {
		Logger.debug(getClass().getSimpleName(), "## start GPBUtils 1");
		this.url = murl;
		Logger.debug(getClass().getSimpleName(), "## GPBUtils input url : "
				+ url);
	}

	private boolean openConnection2(boolean isPOST) {
		try {
			if (this.url == null)
				return false;
			else if (!url.startsWith("https://") && !url.startsWith("http://"))
				url = "http://" + url;

			// An existing connection is returned as is, ignoring isPOST and skipping all setup.
			if (this.connection != null)
				return true;
			else {
				// network types 4 and 5 go through the system proxy
				if (AppState.settingsState.getNetworkType() == 4
						|| AppState.settingsState.getNetworkType() == 5) {
					Proxy proxy = new Proxy(Proxy.Type.HTTP,
							new InetSocketAddress(android.net.Proxy.getDefaultHost(),
									android.net.Proxy.getDefaultPort()));
					this.connection = (HttpURLConnection) new URL(url)
							.openConnection(proxy);
				} else
					this.connection = (HttpURLConnection) new URL(url)
							.openConnection();

				// Each credential header is sent only when the current user has a non-null value
				// for it.
				if (AppState.currentUser.getOwnerName() != null) {
					this.connection.setRequestProperty("oauth_token",
							AppState.currentUser.getOwnerName());
				}
				if (AppState.currentUser.getExtra() != null) {
					this.connection.setRequestProperty("oauth_secret",
							AppState.currentUser.getExtra());
				}
				this.connection.setUseCaches(false);
				this.connection.setRequestProperty("User-Agent",
						AppConstants.userAgent);
				this.connection.setRequestProperty("Connection", "Keep-Alive");
				this.connection.setRequestProperty("Accept-Charset", "UTF-8");
				this.connection.setDoOutput(isPOST);
				this.connection.setDoInput(true);
				// The connect timeout is 8 seconds for both methods. Reads time out after 10
				// seconds for POST and 30 for GET, though readBytes and getResponseCode override
				// the read timeout afterwards.
				this.connection.setConnectTimeout(8000);
				if (isPOST) {
					this.connection.setReadTimeout(10000);
					this.connection.setRequestMethod("POST");
				} else {
					this.connection.setRequestMethod("GET");
					this.connection.setReadTimeout(30000);
				}
				return true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public final int getResponseCode()
	{
		// This asks for POST only if no connection exists yet; after openStream it reuses the GET
		// connection. The read timeout drops to one second, and both an I/O failure and a failed
		// open yield 0.
		if (openConnection2(true)) {
			try {
				connection.setReadTimeout(1000);
				return connection.getResponseCode();
			} catch (IOException e) {
				return 0;
			}
		}

		return 0;
	}

	public final byte[] readBytes() {
		Logger.debug(getClass().getSimpleName(), url);
		byte imgData[] = null;
		// Returns null when the URL is null, when opening fails, or when reading throws. The
		// finally clears connection so the next call opens afresh.
		if (openConnection2(false)) {
			try {
				connection.setReadTimeout(10000);
				InputStream is = connection.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] b = new byte[8192];

				int bytesRead = 0;

				while ((bytesRead = is.read(b)) != -1) {
					buffer.write(b, 0, bytesRead); // b is read buffer.
					Thread.sleep(1);
				}

				imgData = buffer.toByteArray();
				buffer.close();

			} catch (Exception e) {
				e.printStackTrace();
				imgData = null;
			} finally {
				connection.disconnect();
				connection = null;
			}

			Logger.debug(getClass().getSimpleName(), "## end GPBUtils for url : "
					+ url);
		}

		return imgData;
	}

	/**
	 * getInputStream failures propagate as IOException, while a failed open returns null instead,
	 * so callers see both outcomes.
	 */
	public final InputStream openStream() throws IOException {
		InputStream inputStream = null;
		Logger.debug(getClass().getSimpleName(), url);
		if (openConnection2(false)) {
			inputStream = connection.getInputStream();
		}
		return inputStream;
	}
}
