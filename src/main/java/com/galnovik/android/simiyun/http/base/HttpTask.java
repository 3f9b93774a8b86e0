/*
 * Base class for work run on HttpOperationService's pool: subclasses put the request in doWork and
 * report outcomes through the post methods. Each post method wraps the result in a notifier
 * Runnable and posts it to the handler set by attach, so listener callbacks run on that handler's
 * thread. The listener is held weakly. No callback is posted when the listener has been collected
 * or when the task is not yet attached.
 */
package com.galnovik.android.simiyun.http.base;

import android.os.Bundle;
import android.os.Handler;

import com.e.api.exception.ApiException;
import com.e.api.exception.NetworkException;

import java.lang.ref.WeakReference;

public abstract class HttpTask implements Runnable {

	protected int requestCode;

	/**
	 * Weak so a queued task does not keep its listener alive; the notifiers check it again when
	 * they run.
	 */
	protected WeakReference<TransferCallback> listenerRef;

	protected Bundle extras;

	/**
	 * Stays null until HttpOperationService.enqueue calls attach.
	 */
	protected Handler handler;

	protected HttpOperationService service;

	public HttpTask(int code, Bundle bundle, TransferCallback callback) {
		this.requestCode = code;
		this.extras = bundle;
		listenerRef = new WeakReference<TransferCallback>(callback);
	}
	
	public final void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public final Bundle getExtras() {
		return extras;
	}

	public final void setListener(TransferCallback listener) {
		this.listenerRef = new WeakReference<TransferCallback>(listener);;
	}
	
	/**
	 * This reaches the listener's onStart, through InterruptedNotifier.
	 */
	protected final void postInterrupted(InterruptedException exception,
			String message) {
		if (listenerRef.get() != null) {
			if (handler != null)
				handler.post(new InterruptedNotifier(this, message, exception));
		}
	}

	protected final void postException(Exception exception, String message) {
		if (listenerRef.get() != null) {
			if (handler != null)
				handler.post(new ExceptionNotifier(this, message, exception));
		}
	}

	protected final void postServerException(ApiException serverException) {
		if (listenerRef.get() != null) {
			if (handler != null)
				handler.post(new ServerExceptionNotifier(this, serverException));
		}
	}

	protected final void postServerContentException(
			ApiException serverException, String message) {
		if (listenerRef.get() != null) {
			if (handler != null)
				handler.post(new ServerContentExceptionNotifier(this, message,
						serverException));
		}
	}

	protected final void postIoException(NetworkException ioException) {
		if (listenerRef.get() != null) {
			if (handler != null)
				handler.post(new IoExceptionNotifier(this, ioException));
		}
	}

	protected final void postSuccess(String ret, Object object) {
		if (listenerRef.get() != null) {
			if (handler != null)
				handler.post(new SuccessNotifier(this, ret, object));
		}
	}

	protected final void postErrorCode(int code, String message) {
		if (listenerRef.get() != null) {
			if (handler != null)
				handler.post(new ErrorCodeNotifier(this, code, message));
		}
	}

	final void attach(HttpOperationService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	/**
	 * decrementActive runs even if doWork throws.
	 */
	public void run() {
		// service is set only by attach, so running a task outside HttpOperationService.enqueue
		// fails here.
		this.service.incrementActive();
		try {
			this.doWork(); // 模板方法
		} finally {
			this.service.decrementActive();
		}
	}

	protected abstract void doWork();

	public final void setRequestCode(int code)
	{
		requestCode = code;
	}
}
