/*
 * Builds GET and form POST requests from name/value pairs and sends them, along with bitmap
 * downloads, through one private request method. That method rewrites the URL with resolve and
 * sets ten-second connect and read timeouts. It then reads the whole response into memory before
 * it disconnects, so callers get a stream that can still be read after the connection is closed.
 */
package net.dortero.njsp.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP calls to the beacon and content servers. Each returns the whole body, or null on any
 * failure. The system property "njsp.server" (a setting, e.g. "http://127.0.0.1:8099") replaces
 * the scheme and host of every URL, to point the app at another server; resolve() does so for the
 * content addresses that the detail page loads itself.
 */
public final class BeaconHttpClient {

	public static InputStream get(String url, List<BasicNameValuePair> params) {
		String query = encode(params);
		// Joins the query with '&' when the URL already has a '?', and with '?' otherwise, so
		// "a/b?x=1" with k=v becomes "a/b?x=1&k=v". An empty parameter list leaves the URL
		// unchanged.
		return request(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null);
	}

	public static InputStream post(String url, List<BasicNameValuePair> params) {
		// encode returns "" rather than null for an empty list, so a post with no parameters still
		// goes out as POST.
		return request(url, encode(params));
	}

	public static Bitmap downloadBitmap(String url) {
		InputStream in = request(url, null);
		return in == null ? null : BitmapFactory.decodeStream(in);
	}

	public static String resolve(String url) {
		String server = System.getProperty("njsp.server");
		if (server == null)
			return url;
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	private static String encode(List<BasicNameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (BasicNameValuePair p : params) {
				if (sb.length() > 0)
					sb.append('&');
				// A null value is sent as an empty value, so the pair becomes "k=".
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static InputStream request(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			return new ByteArrayInputStream(body.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
