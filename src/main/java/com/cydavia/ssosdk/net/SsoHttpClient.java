/*
 * Sends a string body to a URL as an HTTP POST through Apache HttpClient and returns the response
 * body only when the status is 200. Any other status, and any exception (printed, not rethrown),
 * gives null, so callers must handle a null result. When the system property is set, it replaces
 * the URL's scheme and host part before the request is built. Only the lengths of the request and
 * the response go to the log, not their content.
 */
package com.cydavia.ssosdk.net;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class SsoHttpClient {
    static final HostnameVerifier HOSTNAME_VERIFIER = new PlatformHostnameVerifier();

	/**
	 * 请求服务器，请求和响应写Log
     * 
	 * @param url
	 * 				String -- 请求路径
	 * @param requestStr
	 * 				String -- 请求参数
     * 
	 * @return String -- 返回服务端响应数据
	 */
	public static String post(String url, String requestStr) {
        Log.i("info", "sso-->Request length = " + (requestStr == null ? 0 : requestStr.length()));
		
		// 设置超时
		BasicHttpParams httpParams = new BasicHttpParams();
		// The connect timeout is 80 s and the socket read timeout is 100 s, both in milliseconds.
		HttpConnectionParams.setConnectionTimeout(httpParams, 80000);
		HttpConnectionParams.setSoTimeout(httpParams, 100000);
		
		// The setting "ssosdk.server" (scheme://host:port) points the SDK's fixed address elsewhere.
		String server = System.getProperty("ssosdk.server");
		if (server != null) {
			// The pattern matches word characters, "://" and everything up to the first '/', so
			// only that leading part is swapped for the setting and the path and query stay as
			// they were.
			url = url.replaceFirst("^\\w+://[^/]+", server);
		}
		HttpPost httppost = new HttpPost(url);
		String responseStr = null;
		
		try {
			HttpResponse httpResponse = null;
            // A null request string sends a POST with no entity at all.
            if (requestStr != null) {
            	StringEntity requesstEntity = new StringEntity(requestStr, "UTF-8");
    			httppost.setEntity(requesstEntity);
    		}
			
			// A new client is built for every call, so no connection or cookie state carries over
			// between posts.
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient(httpParams);
			httpResponse = defaultHttpClient.execute(httppost);
			
			// 检验状态码，若成功接收数据
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
		    	// The body is decoded as UTF-8 whatever charset the response declares.
		    	responseStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                Log.i("info", "sso-->Response length = " + (responseStr == null ? 0 : responseStr.length()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseStr;
	}
}
