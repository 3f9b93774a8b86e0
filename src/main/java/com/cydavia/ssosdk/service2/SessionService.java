/*
 * Collects device details once at construction, saves them to preferences, and sends JSON-RPC 2.0
 * requests to a fixed endpoint for logout and download-count updates. The constructor must run
 * before logout, because buildSessionRequest reads the deviceSn field it sets. updateDownloadCount
 * is static and needs no instance. Both request methods post through SsoHttpClient, read the
 * nested "result" object of the reply, and pass a result code and message to the callback. Both
 * values stay empty strings when the reply is empty or parsing fails.
 */
package com.cydavia.ssosdk.service2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cydavia.ssosdk.callback.SsoCallback;
import com.cydavia.ssosdk.net.SsoHttpClient;
import com.cydavia.ssosdk.util.PrefStore;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class SessionService {
	private final String serviceUrl = "http://203.0.113.10:8081/svc/public-ease-sdk.interface.php";
 
	private PrefStore prefStore;

	private String sdkVersion;
	private String deviceModel;
	private String osVersion;
	private String deviceId;
	private String deviceSn;
	private String screenWidth;
	private String screenHeight;

	public SessionService(Activity activity) {
		prefStore = new PrefStore(activity);
		
		osVersion=android.os.Build.VERSION.RELEASE;    //sdk获取系统版本号
		sdkVersion=android.os.Build.VERSION.SDK;       //sdk获取sdk版本号

		//获取唯一的设备号：通过硬件标识 、系统等等元素进行拼接，这样在大多数情况下都可以保证获取到的是唯一的，基于TM的IEMI码。
		TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);  //获取TelephonyManager对象
		DisplayMetrics dm = new DisplayMetrics(); //获取 DisplayMetrics
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		try {
			// getDeviceId throws SecurityException when the caller lacks phone-state permission;
			// that case falls through to the generated id below.
			deviceId= tm.getDeviceId(); //获取设备的IIMEI码
		} catch (SecurityException e) {
			deviceId = null;
		}
		if (deviceId == null)
		{
			// The expression begins with a string, so each digit is concatenated rather than
			// summed: "35" followed by one digit per Build field, each being that field's length
			// modulo 10. For example, a MODEL of "Pixel 4" (7 chars) contributes 7, giving a
			// 15-character id in all.
			deviceId= "35"+
					Build.BOARD.length()%10+Build.BRAND.length()%10 + 
					Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
					Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
					Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
					Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
					Build.TAGS.length()%10 + Build.TYPE.length()%10 +
					Build.USER.length()%10;   //13 digits
		}

		//获取设备SN号
		deviceSn=deviceId;
		
		//获取设备model号、设备名
		deviceModel=  android.os.Build.MODEL;

		//获取屏幕水平和垂直分辨率
		screenWidth=dm.widthPixels+"";
		
		screenHeight=dm.heightPixels+"";

		//保存
		prefStore.putString("sdkVersion",osVersion);
		prefStore.putString("sdkLevel",sdkVersion);
		prefStore.putString("deviceSn",deviceSn);
		prefStore.putString("deviceModler", deviceModel);
		prefStore.putString("width",screenWidth);
		prefStore.putString("height",screenHeight);

	}

	/**
	 * The callback is invoked exactly once, on success or failure; an empty or null reply yields
	 * result "" and msg "".
	 */
	public final void  logout(String token,String deviceToken,String loginName,SsoCallback sc) {
		String result = "";
		String msg = "";
		final String requestData = buildSessionRequest("com.cydavia.easesdk.logout",token,deviceToken,loginName);

		try {

			final String insResponse = SsoHttpClient.post("http://203.0.113.10:8081/svc/public-ease-sdk.interface.php",requestData);
			if (insResponse != null && !insResponse.equals(""))
			{
				JSONObject rootObject = new JSONObject(insResponse);
				JSONObject resultObject = rootObject.getJSONObject("result");
				result = getJsonString(resultObject, "result");
				// Only a code other than "1" causes the message to be read; getJsonString returns
				// "" if it is absent.
				if(!result.equals("1"))
					msg = getJsonString(resultObject, "message");

			}
			sc.ssoDataCallbackToString(result, msg);
		} catch (Exception e) 
		{
			e.printStackTrace();
			// After an exception, the callback gets whatever result and msg held when the failure
			// occurred, possibly a result with an empty message.
			sc.ssoDataCallbackToString(result, msg);
		}
	} 

	/**
	 * Returns null if any JSON step fails, and that null is then passed on to SsoHttpClient.post
	 * by logout.
	 */
	private String buildSessionRequest(String action,String token,String deviceToken,String loginName) {
		JSONStringer stringer = new JSONStringer();

		try {
			stringer.object();
			stringer.key("id").value("1");
			stringer.key("!version").value("1");
			stringer.key("method").value(action);
			stringer.key("jsonrpc").value("2.0");

			JSONObject params = new JSONObject();

			params.put("sessionToken", token);
			params.put("sessionRandom",deviceToken);
			params.put("userid",loginName);
			params.put("devicesn",deviceSn);
			params.put("businessparams","");
			stringer.key("params").value(params);
			stringer.endObject();

		} catch(JSONException e) {
			return null;
		}

		// The replacement covers the whole serialized text, so the substring "true" inside any
		// value, such as a token, is changed too.
		return stringer.toString().replace("true", "True");
	}

	private static String buildDownloadCountRequest(String session,String appId) {
		JSONStringer stringer = new JSONStringer();

		try {
			stringer.object();
			stringer.key("id").value("1");
			stringer.key("!version").value("1");
			stringer.key("method").value("com.cydavia.eas.apps.updatedownloadnum");
			stringer.key("jsonrpc").value("2.0");

			JSONObject params = new JSONObject();
			params.put("sessionToken", session);
			params.put("appid",appId);

			stringer.key("params").value(params);
			stringer.endObject();
		} catch(JSONException e) {
			return null;
		}

		return stringer.toString().replace("true", "True");
	}



	/**
	 * Unlike logout, this uses getString directly, so a missing "message" throws; the catch still
	 * reports the already-set result with msg "".
	 */
	public static void  updateDownloadCount( String session , String appId, SsoCallback sc) 
	{
		String result = "";
		String msg = "";
		final String requestData = buildDownloadCountRequest(session, appId);

		try {

			final String insResponse = SsoHttpClient.post("http://203.0.113.10:8081/svc/public-ease-sdk.interface.php",requestData);
			if (insResponse != null && !insResponse.equals(""))
			{
				JSONObject rootObject = new JSONObject(insResponse);
				JSONObject resultObject = rootObject.getJSONObject("result");
				result = resultObject.getString("result");
				if(!result.equals("1")) 
				{
					msg = resultObject.getString("message");
				}

			}

			sc.ssoDataCallbackToString(result, msg);
		} catch (Exception e) 
		{
			
			e.printStackTrace();
			sc.ssoDataCallbackToString(result, msg);
		}
	}






	/**
	 * Yields "" both when the key is missing and when the value cannot be read as a string.
	 */
	private static String getJsonString(JSONObject obj, String key) {
		String ret = "";

		try {
			if(obj.has(key)) {
				ret = obj.getString(key);
			}
		}catch(JSONException e) {
			
			e.printStackTrace();
		}

		return ret;
	}
}
