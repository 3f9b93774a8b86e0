/*
 * Builds the JSON body for a parking search and posts it through the blocking request.Request,
 * returning the raw server reply without parsing it.
 */
package com.norvitia.traffic.service.request;

import com.norvitia.traffic.fusion.Variable;

import org.json.JSONObject;

import java.io.IOException;

public class ParkingRequest{
	

	public String getParking(String key) throws IOException, InterruptedException{
		String url="";
		// JSONObject.quote escapes the key and adds the quotes, so a key like a"b still gives
		// valid JSON: {"name": "a\"b"}.
		String body="{"
				+"\"name\": "+JSONObject.quote(key)
				+"}";
		//发起http请求
		url=Variable.SERVER_SOFT_URL+"/norvitia_api/getParkInfoList.jspx";
		Request request = new Request(url);
		// The result is the raw response string.
		return request.sendPostRequest(body,Variable.HTTP_TIMEOUT);
	}
	
}
