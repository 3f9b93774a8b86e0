/*
 * Starts an asynchronous image download from under Variable.SERVER_IMAGE_URL and hands the
 * caller's Handler to requesthander.Request; this method returns before any data arrives.
 */
package com.norvitia.traffic.service.requesthander;

import android.os.Handler;
import android.util.Log;

import com.norvitia.traffic.fusion.Variable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArcGisRequest {
	/**
	 * @param handler  消息接收器
	 * @param downurl  图片路径
	 * */
	public void getPic(Handler handler,String downurl){
		Request request= new Request();
		Date now=new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String time=format.format(now);
		// The yyyyMMddHHmmss time added after "?" makes the URL change every second.
		String url=Variable.SERVER_IMAGE_URL+downurl+"?"+time;
		Log.v("url = ", "url = "+url);
		// The handler must be set before sending, because sendGetByteRequest does nothing without
		// one.
		request.setHandler(handler);
		request.sendGetByteRequest(url);
	}
}
