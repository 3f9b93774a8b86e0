/*
 * Sends one POST through a ConnectionTask and waits on connetionProcess for the reply text. Its
 * status callbacks do nothing, so callers learn of failures only through what connetionProcess
 * throws or returns.
 */
package com.norvitia.traffic.service.request;

import android.os.Handler;

import com.norvitia.traffic.logic.MainManager;
import com.norvitia.ejt.base.service.http.ConnectionTask;
import com.norvitia.ejt.base.service.http.IStatusListener;

import java.io.IOException;

public class Request implements IStatusListener{
	/**请求接口链接
	 * */
	public String interfaceUrl;
	private final String TAG="=====Request====";
	private Handler handler;
	/**连接信息类*/
	public ConnectionTask ct;
	public Request(){
		
	}
	/**
	 * @param url 接口链接
	 * */
	public Request(String url){
		this.interfaceUrl=url;
	}
	public String  sendPostRequest(String body,int timeout) throws IOException, InterruptedException{
		// Each call builds a new task and replaces the one held in the public ct field.
		ct=new ConnectionTask(this,30000,handler);
		ct.setTimer(MainManager.timer);
		ct.setHttpUrl(interfaceUrl);
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		byte[] data = body.getBytes();
		// Type 0 is used for every POST body in both Request classes, and type 1 for every GET.
		ct.setRequestType(0);
		ct.setDataBuf(data);
		return ct.connetionProcess();
	}
	@Override
	public void onConnError(int showLevel, String errorDesp) {
		
	}
	@Override
	public void onTimeOut(int showLevel, String errorDesp) {
		
	}
}
