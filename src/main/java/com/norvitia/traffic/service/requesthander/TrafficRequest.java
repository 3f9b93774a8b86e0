/*
 * Asynchronous versions of two calls from the request package. Each builds a requesthander.Request
 * bound to the caller's Handler, queues it and returns before any reply.
 */
package com.norvitia.traffic.service.requesthander;

import android.os.Handler;

import com.norvitia.traffic.fusion.Variable;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficRequest {

	private String TAG = TrafficRequest.class.getSimpleName();
	
	//第三方授权
	public void getThirdAuth(String packagename,Handler handler){
		String url=Variable.SERVER_SOFT_URL+"/norvitia_app/getThirdAuth.jspx";
		JSONObject json = new JSONObject();
		Request request=new Request(url);
		try {
			// If put throws, the catch only prints the exception, so nothing is queued and the
			// handler gets no message.
			json.put("packagename", packagename);
			String body = json.toString();
			request.setHandler(handler);
			// 30000 is passed as k, which Request stores as the task's timestamp.
			request.sendPostRequest(body, 30000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取实时视频
	 * @param txt
	 */
	public void getTrafficVideo(String txt,Handler handler){
		String host=Variable.SERVER_VIDEO_URL + "/index.php?r=httpApi/getpemlink&id="+txt+"&type=FKey";
		Request request=new Request(host);
		request.setHandler(handler);
		// The same URL goes to the constructor and to sendGetRequest, but only the argument is
		// used.
		request.sendGetRequest(host);
	}
}
