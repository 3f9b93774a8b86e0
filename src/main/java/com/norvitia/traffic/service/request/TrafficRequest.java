/*
 * Builds the bodies for the traffic endpoints under Variable.SERVER_SOFT_URL and posts each one
 * with the blocking request.Request, returning the raw reply. The video call instead targets
 * Variable.SERVER_VIDEO_URL, with its parameters in the query string and an empty body. Every
 * method blocks until a reply arrives or an exception propagates to the service layer.
 */
package com.norvitia.traffic.service.request;

import com.norvitia.traffic.fusion.Variable;

import org.json.JSONObject;

import java.io.IOException;

public class TrafficRequest {
	
	public String getCongestionList() throws IOException, InterruptedException{
		String url;
		// A fixed body: the point "A" here and the empty point in getMonitor are the only
		// difference between the two calls to monitorInfo.jspx.
		String body= "{"
				+"\"point\": \"A\","           
				+"\"maptype\": \"baidu\""
				+"}";
		url=Variable.SERVER_SOFT_URL+"/norvitia_app/monitorInfo.jspx";
		Request request = new Request(url);
		return request.sendPostRequest(body,Variable.HTTP_TIMEOUT);
	}
	
	public String getMonitor() throws IOException, InterruptedException{
		String url="";
		String body= "{"
				+"\"point\": \"\","           
				+"\"maptype\": \"baidu\""
				+"}";
		url=Variable.SERVER_SOFT_URL+"/norvitia_app/monitorInfo.jspx";
		Request request = new Request(url);
		return request.sendPostRequest(body,Variable.HTTP_TIMEOUT);
	}
	
	/**搜索路况信息**/
	public String findTrafficByKey(String txt) throws IOException, InterruptedException{
		String url="";
		// quote escapes the search text, so quotes or backslashes in it still leave the body valid
		// JSON.
		String body="{"
				+"\"key\": "+JSONObject.quote(txt)
				+"}";
		url=Variable.SERVER_SOFT_URL+"/norvitia_app/monitorInfobyTxtApi.jspx";
		Request request = new Request(url);
		return request.sendPostRequest(body,Variable.HTTP_TIMEOUT);
	}
	
	/**获取实时视频**/
	public String getTrafficVideo(String txt) throws IOException, InterruptedException{
		String host=Variable.SERVER_VIDEO_URL;
		// txt is appended as-is, without URL encoding; for example, id 42 gives
		// /index.php?r=httpApi/getpemlink&id=42&type=FKey after the host.
		host+="/index.php?r=httpApi/getpemlink&id="+txt+"&type=FKey";
		Request request = new Request(host);
		// The body is empty because all parameters are already in the URL.
		return  request.sendPostRequest("",Variable.HTTP_TIMEOUT);
	}
	
	
	/**
	 * 获取第三方授权
	 */
	public String getThirdAuth(String txt) throws IOException, InterruptedException{
		String url=Variable.SERVER_SOFT_URL+"/norvitia_app/getThirdAuth.jspx";
		// The package name is escaped the same way as the search keys, giving {"packagename":
		// "..."}.
		String body="{"
				+"\"packagename\": "+JSONObject.quote(txt)
				+"}";
		Request request = new Request(url);
		return request.sendPostRequest(body,Variable.HTTP_TIMEOUT);
	}
	
}
