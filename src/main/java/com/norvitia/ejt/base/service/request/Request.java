/*
 * Builds an HTTP connection task for each kind of call and hands it to the ConnectionLogic
 * singleton queue. Every task shares MainManager.timer and is given a URL, a request type (0 for
 * calls that send a body, 1 for GET) and optionally a body and an id. Results go to the Handler
 * set through setHandler, and connection errors and timeouts arrive through the IStatusListener
 * callbacks as messages. ct always holds only the most recently created task.
 */
package com.norvitia.ejt.base.service.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norvitia.ejt.base.service.http.ConnectionLogic;
import com.norvitia.ejt.base.service.http.ConnectionTask;
import com.norvitia.ejt.base.service.http.IHttpListener;
import com.norvitia.ejt.base.service.http.IStatusListener;
import com.norvitia.traffic.logic.MainManager;

public class Request implements IStatusListener{
	private Handler handler;
	public String interfaceUrl;
	/**
	 * Overwritten by each send call, so earlier tasks are no longer reachable through this field.
	 */
	public ConnectionTask ct;
	private final String TAG="=====Request====";
	
	
	public Request(){
		super();
	}
	
	
	public Request(String url){
		this.interfaceUrl = url;
	}
	
	
	/**
	 * 发送post请求
	 * @param request
	 * @param requestId
	 */
	public void sendPostRequest(String request,  int requestId){
		// Without a handler there is nowhere to deliver the result, so the call returns without
		// queuing anything.
		if(handler == null){
			return;
		}
		
		ct = new ConnectionTask(this, 30000, handler);
		ct.setTimer(MainManager.timer);
		ct.setHttpUrl(interfaceUrl);
		// getBytes uses the platform default charset.
		byte[] data = request.getBytes();
		ct.setRequestType(0);
		ct.setDataBuf(data);
		// The caller's requestId travels as the task's timestamp, so replies can be told apart.
		ct.setTimeStamp(requestId);
		
		ConnectionLogic.getInstance().addRequest(ct);
	}
	
	/**
	 * 发送get 请求(文本请求)
	 * @param request
	 */
	public void sendGetRequest(String request){
		if(handler == null){
			return;
		}
			
		ct = new ConnectionTask(this, 30000, handler);
		ct.setTimer(MainManager.timer);
		// The full URL comes from the argument, so interfaceUrl is not used here.
		ct.setHttpUrl(request);
		ct.setRequestType(1);
	

		ConnectionLogic.getInstance().addRequest(ct);
	}
	
	
	/**
	 *  异步上传方法
	 * @param buffer
	 * @param requestId
	 */

	public void sendUpdateRequest(byte[] buffer, int requestId){
		if(handler == null){
			return;
		}
		
		
		ct = new ConnectionTask(this,
				30000, handler,
				4);		
		ct.setTimer(MainManager.timer);
		ct.setHttpUrl(interfaceUrl);
		
		//数据封装到data中
		ct.setRequestType(0);
		ct.contentType = "application/octet-stream";
		// Logs the whole upload, decoded with the default charset.
		Log.i(TAG,"data"+new String(buffer));
		ct.setDataBuf(buffer);
		ct.setTimeStamp(requestId);
		ConnectionLogic.getInstance().addRequest(ct);
	}
	
	
	/**
	 * 发送 get 请求(二进制请求)
	 * @param request
	 */
	public void sendGetByteRequest(String request){
		if(handler == null){
			return;
		}
			
		ct = new ConnectionTask(this, 30000, handler,
					4);
		ct.setTimer(MainManager.timer);
		ct.setHttpUrl(request);
		ct.setRequestType(1);
		ct.contentType = "application/octet-stream";
		ConnectionLogic.getInstance().addRequest(ct);
	}
	
	
	/**
	 * post 数据返回二进制数据
	 * @param requestURL
	 * @param request
	 */
	public void sendPostByteRequest(String requestURL, String request){
		if(handler == null){
			return;
		}
		
		// Unlike sendPostRequest, no id is attached, so the task keeps whatever timestamp
		// ConnectionTask starts with.
		ct = new ConnectionTask(this, 30000, handler,
				4);
		ct.setTimer(MainManager.timer);
		ct.setHttpUrl(requestURL);
		byte[] data = request.getBytes();
		ct.setRequestType(0);
		ct.setDataBuf(data);
		
		ConnectionLogic.getInstance().addRequest(ct);
	}
	
	
	
	/**
	 * 下载请求
	 * @param listener
	 * @param savePath
	 */
	public  void sendDownloadRequest(IHttpListener listener,String savePath){
		// Results go to the given listener rather than the handler, so no handler check is needed,
		// and the timeout is 300000 instead of the 30000 used elsewhere.
		ct = new ConnectionTask(listener, interfaceUrl,
				300000);
		ct.setTimer(MainManager.timer);
		// The save location is carried in the task's oldUrl field.
		ct.oldUrl = savePath;
		Log.i("sendDownloadRequest", "savePath="+savePath);
		ConnectionLogic.getInstance().addRequest(ct);
	}
	
	
	/**
	 * @return the handler
	 */
	public Handler getHandler() {
		return handler;
	}


	/**
	 * @param handler the handler to set
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	
	/**
	 * Posts the error text with what = -310; connId is not passed on, and nothing is sent when no
	 * handler is set.
	 */
	public void onConnError(int connId, String err){
		if(handler != null){
			Message msg = null;
			msg = handler.obtainMessage(-310, err);
			handler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Posts the data with what = -311; nothing is sent when no handler is set.
	 */
	public void onTimeOut(int connId, String data){
		if(handler != null){
			
			Message msg = null;
			msg = handler.obtainMessage(-311, data);
			handler.sendMessage(msg);
		}
	}
	

}
