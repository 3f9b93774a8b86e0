/*
 * Sends an emergency location report on a new thread, so the caller does not wait. It builds a
 * JSON body of phone and coordinates, encrypts it with AesUtil and AppConfig.appIdentifier, wraps
 * it with a header of device and user ids, and posts the whole object as UTF-8 JSON. Any
 * exception, from building the JSON through the network, is caught and logged.
 */
package com.ixlavik.intelligenceportal.utils.location;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 急救：把呼叫人的电话和位置报给门户服务器（后台线程，失败只记日志）; the request has the
 * portal's form, a header with the device and user ids and the AES body.
 */
public final class LocationReporter {

	/**
	 * Not opened directly: the connection uses whatever AppConfig.serverUrl returns for it.
	 */
	static final String REPORT_URL = "http://203.0.113.10:8080/znmh_FEP/emergency/reportLocation.action";

	public static void sendLocation(final String phone, final String latitude, final String longitude) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject body = new JSONObject();
					body.put("phone", phone);
					body.put("latitude", latitude);
					body.put("longitude", longitude);
					JSONObject header = new JSONObject();
					header.put("devId", IpApplication.getInstance().getDeviceId_2());
					header.put("userId", IpApplication.getInstance().getUserId_2());
					JSONObject request = new JSONObject();
					request.put("header", header);
					request.put("body", AesUtil.encrypt(body.toString(), AppConfig.appIdentifier));
					HttpURLConnection conn = (HttpURLConnection) new URL(
							AppConfig.serverUrl(REPORT_URL)).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(request.toString().getBytes("UTF-8"));
					// Closing the stream ends the request body.
					out.close();
					// Reading the response code makes the request complete; the value itself is
					// not checked.
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
					LogUtil.error("LocationReporter", "report failed", e);
				}
			}
		}).start();
	}
}
