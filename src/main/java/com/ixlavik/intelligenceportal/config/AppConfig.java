package com.ixlavik.intelligenceportal.config;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.utils.AesUtil;

/**
 * 全局配置.
 */
public final class AppConfig {

	public static String serverHost;
	/**
	 * The padded key and the identifier are built once, when the class first loads; the identifier
	 * is the fixed prefix plus the device id.
	 */
	public static final String sharedKey = AesUtil.padKey("CHANGE_ME_KEY");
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
}
