/*
 * Queues HttpTask requests on the app side and hands them to the running HttpOperationService.
 * enqueue adds to the queue and dispatches. With no live service, it starts one and leaves the
 * requests queued until the new service's onCreate calls bindService, which drains the queue into
 * the service's pool. The service is held weakly, and the thread counts and handler here configure
 * the pool that the service builds.
 */
package com.galnovik.android.simiyun.http.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ServiceRequestManager {

	/**
	 * Holds every request that waits for the service; it has no bound, so add never throws.
	 */
	private BlockingQueue<HttpTask> requestQueue = new LinkedBlockingQueue<HttpTask>();
	protected Class<? extends HttpOperationService> serviceClass;
	protected Activity activity;
	/**
	 * Weak so the manager does not keep a destroyed service alive; stopService clears it.
	 */
	private WeakReference<HttpOperationService> serviceRef;
	public int minThreads = 4;
	public int maxThreads = 8;
	/**
	 * HttpOperationService passes this value to its pool with a seconds unit.
	 */
	public int keepAliveMillis = 60000;
	public Handler handler = new Handler();

	protected final void setServiceClass(Class<? extends HttpOperationService> service) {
		this.serviceClass = service;
	}

	public final void stopService() {
		if (this.serviceRef != null && this.serviceRef.get() != null) {
			this.serviceRef.get().stopAndShutdown();
			this.serviceRef.clear();
		}
	}

	/**
	 * Sends icon 2, which onStartCommand reads. Unlike dispatchRequests, this method does not
	 * catch start failures.
	 */
	public final void startService() {
		Intent intent = new Intent(AppState.context, this.serviceClass);
		intent.putExtra("icon", 2);
		AppState.context.startService(intent);
	}

	/**
	 * touch is an empty static method, so this call has no effect beyond the null checks.
	 */
	public final void refreshService() {
		if (this.serviceRef != null && this.serviceRef.get() != null) {
			HttpOperationService service = this.serviceRef.get();
			service.touch();
		}
	}

	public final void suspendService() {
		if (this.serviceRef != null && this.serviceRef.get() != null) {
			// Transfers are suspended only when a live service is held.
			AppState.settingsState.suspendTransfers();
			HttpOperationService service = this.serviceRef.get();
			service.touch();
		}
	}

	public final void enqueue(HttpTask task) {
		Logger.info("add request " + task.requestCode);
		requestQueue.add(task);
		dispatchRequests();
		return;
	}

	private void dispatchRequests() {
		Logger.info("add request : handleRequests");
		if (this.serviceRef == null || this.serviceRef.get() == null) {
			try {
				AppState.context.startService(new Intent(AppState.context,
						this.serviceClass));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		HttpTask task;
		while (requestQueue.peek() != null) {
			// The queue is drained in order, and each task is handed to the service's enqueue,
			// which attaches and executes it.
			if (this.serviceRef == null)
				break;
			task = requestQueue.remove();
			this.serviceRef.get().touch();
			this.serviceRef.get().enqueue(task);
		}
		return;
	}
	
	public final void bindService(HttpOperationService service) {
		// A bind is stored and loads the thread counts from settings only when no live service is
		// held; other calls just dispatch.
		if (this.serviceRef == null || this.serviceRef.get() == null) {
			this.serviceRef = new WeakReference<HttpOperationService>(service);
			minThreads = AppState.settingsState.getMinThreads();
			maxThreads = AppState.settingsState.getMaxThreads();
		}
		this.dispatchRequests();
	}

	public final WeakReference<HttpOperationService> getServiceRef() {
		return serviceRef;
	}
}
