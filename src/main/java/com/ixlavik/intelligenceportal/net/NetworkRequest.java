/*
 * Starts HttpRequestTask instances and passes itself as their owner, so the requestType given to
 * the constructor is what each task reads as owner.requestType. Each send method builds a task and
 * starts it on an executor chosen by method name. The two coded sends and sendRequest also hand
 * the task to an optional callback. The per-call requestType argument becomes the task's own type,
 * which picks its parsing, timeouts and reply form. The field set here decides caching and data
 * type tagging.
 */
package com.ixlavik.intelligenceportal.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.ixlavik.intelligenceportal.listener.TaskThreadCallback;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.ThreadPools;

@SuppressLint("NewApi")
public class NetworkRequest {
	boolean ready = true;
	/**
	 * 上下文
	 */
	private final Context context;
	
	/**
	 * 异步任务类
	 */
	private HttpRequestTask task;
	
	/**
	 * Stays 0 with the one-argument constructor. The value 4 turns off result caching in
	 * HttpRequestTask.
	 */
	int requestType;
	
	public NetworkRequest(Context context) {
		this.context = context;
	}
	public NetworkRequest(Context context,int requestType) {
		this.context = context;
		this.requestType = requestType;
	}

	/**
	 * 发送请求信息
	 * 
	 * @param requestType
	 *            请求类型
	 * @param requestBody
	 *            请求内容
	 * @param handler
	 *            消息返回句柄
	 * @param url
	 *            请求连接
	 * @param method
	 *            请求类型
	 */
	public void sendRequest(int requestType, final Handler handler, String url,
			String method, String requestBody, TaskThreadCallback callback) {
		
			try {
				// task holds only the latest task, so a second call on the same object replaces
				// the reference.
				task = new HttpRequestTask(this,requestType, handler, url,
						context, requestBody);
				
				// The method name is matched as GET or POST, ignoring case. Any other value
				// creates the task but never starts it, and the callback still receives it. A null
				// method throws here and is only printed.
				if (method.equalsIgnoreCase("GET")) {
					// API 11 and later run on ThreadPools.executor; older versions fall back to
					// execute().
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(ThreadPools.executor, HttpMethod.GET);
					} else {
						task.execute(HttpMethod.GET);
					}
				} else if (method.equalsIgnoreCase("POST")) {
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(ThreadPools.executor, HttpMethod.POST);
					} else {
						task.execute(HttpMethod.POST);
					}
				}
				if(callback!=null){
					callback.getControlcurrentThread(task);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 发送请求信息
	 * 
	 * @param requestType
	 *            请求类型
	 * @param requestBody
	 *            请求内容
	 * @param handler
	 *            消息返回句柄
	 * @param url
	 *            请求连接
	 * @param method
	 *            请求类型
	 */
	public void sendRequestWithCode(int requestType, final Handler handler,
			String url, String method, String requestBody, TaskThreadCallback callback,int i) {

			try {

				// Same as sendRequest, but i is stored as the task's tag and sent as arg1 for
				// tagged replies. The task runs on AsyncTask.THREAD_POOL_EXECUTOR rather than
				// ThreadPools.executor.
				task = new HttpRequestTask(this,requestType, handler, url,
						context, requestBody, i);

				if (method.equalsIgnoreCase("GET")) {
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								HttpMethod.GET);
					} else {
						task.execute(HttpMethod.GET);
					}
				} else if (method.equalsIgnoreCase("POST")) {
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								HttpMethod.POST);
					} else {
						task.execute(HttpMethod.POST);
					}
				}

				if(callback!=null){
					callback.getControlcurrentThread(task);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * 发送请求信息
	 * 
	 * @param requestType
	 *            请求类型
	 * @param requestBody
	 *            请求内容
	 * @param handler
	 *            消息返回句柄
	 * @param url
	 *            请求连接
	 * @param method
	 *            请求类型
	 */
	public void sendRequestWithCodeAlt(int requestType, final Handler handler,
			String url, String method, String requestBody, TaskThreadCallback callback,int i) {


			try {

				// Follows the same steps as sendRequestWithCode.
				task = new HttpRequestTask(this,requestType, handler, url,
						context, requestBody, i);

				if (method.equalsIgnoreCase("GET")) {
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								HttpMethod.GET);
					} else {
						task.execute(HttpMethod.GET);
					}
				} else if (method.equalsIgnoreCase("POST")) {
					if (Build.VERSION.SDK_INT >= 11) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								HttpMethod.POST);
					} else {
						task.execute(HttpMethod.POST);
					}
				}

				if(callback!=null){
					callback.getControlcurrentThread(task);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	
	}

	@SuppressLint("NewApi")
	public void sendImageRequest(final Handler handler, String url,
			String method, String requestBody) {
		LogUtil.info("", "SendImageRequest");

		try {

			// requestBody is taken as the image url prefix and the task's type is fixed at 101. No
			// callback receives this task.
			task = new HttpRequestTask(this,handler, url, context, requestBody);

			if (method.equalsIgnoreCase("GET")) {

				if (Build.VERSION.SDK_INT >= 11) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							HttpMethod.GET);
				} else {
					task.execute(HttpMethod.GET);
				}

			} else if (method.equalsIgnoreCase("POST")) {
				if (Build.VERSION.SDK_INT >= 11) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							HttpMethod.POST);
				} else {
					task.execute(HttpMethod.POST);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
