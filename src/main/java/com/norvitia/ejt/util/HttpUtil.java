/*
 * Sends JSON requests by HTTP POST to a host taken from MainApplication and parses the replies,
 * and tracks network state in MainApplication flags. getJSONArray builds on getJSONObj;
 * connDetector is run on connectivity broadcasts.
 */
package com.norvitia.ejt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.norvitia.ejt.app.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * httpclient请求
 */
public class HttpUtil {
	/**
	 * Copied once when the class loads, so later changes to MainApplication.HOST are not picked up
	 * here.
	 */
	private static String HOST = MainApplication.HOST;
	
	/**
	 * Sends the JSON body only when it has at least one key; returns null for any non-200 status,
	 * and rethrows every failure unchanged through sneakyThrow, checked exceptions included.
	 */
	public static JSONObject getJSONObj(String path, JSONObject jsObject) throws ClientProtocolException, IOException {
		JSONObject result = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(HOST + path);
			if (jsObject != null) {
				if (jsObject.length() > 0) {
					StringEntity se = new StringEntity(jsObject.toString(), "UTF-8");
					post.setEntity(se);
				}
			}
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
				result = new JSONObject(strResult);
			} 
		} catch (Exception e) {
			// pass the original exception on to the caller unchanged
			throw HttpUtil.<RuntimeException>sneakyThrow(e);
		}
		return result;
	}
	
	/**
	 * Any failure, including a null reply from getJSONObj, is caught and gives null; a missing key
	 * also gives null through optJSONArray.
	 */
	public static JSONArray getJSONArray(String path, JSONObject jsObject, String Key) {
		JSONArray jsonArray = null;
		try {
			JSONObject obj = getJSONObj(path, jsObject);
			jsonArray = obj.optJSONArray(Key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Lines are joined with no separators, so the line breaks of the decompressed text are lost.
	 */
	public static String uncompress(InputStream in) throws IOException {
		GZIPInputStream gzin = new GZIPInputStream(in);
		InputStreamReader isr = new InputStreamReader(gzin);
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer();
		while (true) {
			String line = br.readLine();
			if (line != null) {
				sb.append(line);
			} else {
				break;
			}
		}
		isr.close();
		gzin.close();
		return sb.toString();
	}
	
	/**
	 * 检测网络是否可用，并设置网络类型（WIFI or MOBILE）标志
	 * @param context 应用程序上下文
	 */
	public static void connDetector(Context context) { 
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cManager != null) {
			NetworkInfo[] allnetworks = cManager.getAllNetworkInfo();
			if (allnetworks != null) {
				// The first CONNECTED network sets the flag true and stops the loop; DISCONNECTED,
				// DISCONNECTING or UNKNOWN set it false, while other states and an empty array
				// leave the earlier value unchanged.
				I: for (int j = 0; j < allnetworks.length; j++) {
					if (allnetworks[j].getState() == NetworkInfo.State.CONNECTED) {
						MainApplication.HASNETWORK = true;
						break I;
					} else if (allnetworks[j].getState() == NetworkInfo.State.DISCONNECTED || allnetworks[j].getState() == NetworkInfo.State.DISCONNECTING || allnetworks[j].getState() == NetworkInfo.State.UNKNOWN) {
						MainApplication.HASNETWORK = false;
					}
				}
			} else {
				MainApplication.HASNETWORK = false;
				Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		} else {
			MainApplication.HASNETWORK = false;
			Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		// The mobile and wifi flags are worked out on their own and are both false when no
		// ConnectivityManager is available.
		NetworkInfo networkInfo_mobile = cManager != null ? cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null;
		MainApplication.ISMOBILE = networkInfo_mobile != null && networkInfo_mobile.isConnected();
		NetworkInfo networkInfo_wifi = cManager != null ? cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
		MainApplication.ISWIFI = networkInfo_wifi != null && networkInfo_wifi.isConnected();
	}

	/**
	 * The cast to T is erased at runtime, so any Throwable is thrown as it is; the
	 * RuntimeException return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
