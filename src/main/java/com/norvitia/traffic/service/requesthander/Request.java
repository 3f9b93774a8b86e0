/*
 * Queues asynchronous HTTP tasks with ConnectionLogic instead of waiting for replies. Each send
 * method builds a ConnectionTask bound to this listener and the stored Handler. Call setHandler
 * first: every send method except sendDownloadRequest silently does nothing when the handler is
 * null. Connection errors and timeouts reach the handler as messages whose what is -310 or -311,
 * the same codes the service layer uses in its maps.
 */
package com.norvitia.traffic.service.requesthander;

import android.os.Handler;
import android.util.Log;

import com.norvitia.traffic.logic.MainManager;
import com.norvitia.ejt.base.service.http.ConnectionLogic;
import com.norvitia.ejt.base.service.http.ConnectionTask;
import com.norvitia.ejt.base.service.http.IHttpListener;
import com.norvitia.ejt.base.service.http.IStatusListener;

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
	/**
	 * @param body :request的JSON数据
	 * */
	public void  sendPostRequest(String body,int k){
		// Without a handler no task is created or queued, and the caller receives no signal.
		if(null!=handler){
		ct=new ConnectionTask(this,30000,handler);
		ct.setTimer(MainManager.timer);
		ct.setHttpUrl(interfaceUrl);
		byte[] data = body.getBytes();
		ct.setRequestType(0);
		ct.setDataBuf(data);
		// k becomes the task's timestamp; TrafficRequest.getThirdAuth passes 30000 here.
		ct.setTimeStamp(k);
		ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	public void sendGetRequest(String url) {
		if (null != handler) {
			ct = new ConnectionTask(this, 30000, handler);
			ct.setTimer(MainManager.timer);
			ct.setHttpUrl(url);
			ct.setRequestType(1);
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	public void sendUpdateRequest(byte[] body,int k){
		if(null!=handler){
			// The extra argument 4 is shared only by the three byte-oriented senders: update, byte
			// GET and byte POST.
			ct=new ConnectionTask(this,30000,handler,4);
			ct.setTimer(MainManager.timer);
			ct.setHttpUrl(interfaceUrl);
			ct.setRequestType(0);
			ct.contentType="application/octet-stream";
			// Logs the whole body, decoded as text with the default charset.
			Log.i(TAG, "data"+new String(body));
			ct.setDataBuf(body);
			ct.setTimeStamp(k);
			ConnectionLogic.getInstance().addRequest(ct);
			}
	}
	
	/**
	 * Uses the url argument rather than interfaceUrl, so it works on an instance made with the
	 * no-argument constructor, as ArcGisRequest does.
	 */
	public void sendGetByteRequest(String url) {
		if (null != handler) {
			ct = new ConnectionTask(this, 30000, handler,4);
			ct.setTimer(MainManager.timer);
			ct.setHttpUrl(url);
			ct.setRequestType(1);
			ct.contentType="application/octet-stream";
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	public void sendPostByteRequest(String url,String body){
		if(null != handler){
			ct = new ConnectionTask(this, 30000, handler, 4);
			ct.setTimer(MainManager.timer);
			ct.setHttpUrl(url);
			byte[] data = body.getBytes();
			ct.setRequestType(0);
			ct.setDataBuf(data);
			ConnectionLogic.getInstance().addRequest(ct);
		} 
	}

	/**
	 * @param listener 
	 * @param oldUrl 存放路径
	 */
	public void sendDownloadRequest(IHttpListener listener,String oldUrl){
		
		// Unlike the other senders, this needs no handler and attaches none: the task reports to
		// the given listener, uses interfaceUrl as its address and receives 300000 instead of
		// 30000.
		ct=new ConnectionTask(listener, interfaceUrl,300000);
		ct.setTimer(MainManager.timer);
		// The save path is stored on the task in its oldUrl field.
		ct.oldUrl=oldUrl;
		Log.i("sendDownloadRequest", "savePath="+oldUrl);
		ConnectionLogic.getInstance().addRequest(ct);
	}
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onConnError(int showLevel, String errorDesp) {
		if (null != handler) {
		// errorDesp becomes the message object, so the handler can show the text alongside the
		// -310 code.
		handler.sendMessage(handler.obtainMessage(-310, errorDesp));
		}
	}
	@Override
	public void onTimeOut(int showLevel, String errorDesp) {
		if (null != handler) {
		// Timeouts use -311 so the handler can tell them apart from the -310 connection errors
		// above.
		handler.sendMessage(handler.obtainMessage(-311, errorDesp));
		}
	}
	
}
