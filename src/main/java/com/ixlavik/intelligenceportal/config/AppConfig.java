/*
 * Process-wide settings in static fields, plus serverUrl, which retargets znmh_FEP addresses to
 * the portal.server system property.
 */
package com.ixlavik.intelligenceportal.config;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.utils.AesUtil;

/**
 * 全局配置.
 */
public final class AppConfig {

	public static String serverHost;
	public static final String sharedKey = AesUtil.padKey("CHANGE_ME_KEY");
	/**
	 * Built at class load, so IpApplication.getInstance() must already be available.
	 */
	public static final String appIdentifier = "www.portal.example"
			+ IpApplication.getInstance().getDeviceId_2();// 前缀加设备id
	public static String uploadUrl = "http://203.0.113.14:8080/znmh_FEP/commons/upload.action";

	/*****************************************************/
	public static String sessionId;
	public static String userName = "";
	public static String accountName = "";
	public static String loginToken = "";
	public static String deviceToken = "";
	public static String sessionKey = "";
	public static String cacheDirectory = "";

	/**
	 * 门户服务器地址设置：系统属性 portal.server(如 http://127.0.0.1:8080/znmh_FEP/)给出时，
	 * 代码中写定的 …/znmh_FEP/ 地址改连此处；未设置时地址不变。
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("portal.server");
		if (server == null || url == null) {
			return url;
		}
		// The scheme, host, /znmh_FEP/ and any extra slashes are replaced by the property with one
		// trailing slash, keeping the rest, such as commons/upload.action.
		return url.replaceFirst("^https?://[^/]+/znmh_FEP/+", server.endsWith("/") ? server : server + "/");
	}
}
