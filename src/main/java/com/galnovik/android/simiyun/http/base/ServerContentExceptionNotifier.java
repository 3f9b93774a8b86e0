/*
 * Posted by HttpTask.postServerContentException to give the task's listener both a message and the
 * server's ApiException.
 */
package com.galnovik.android.simiyun.http.base;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.util.Logger;

final class ServerContentExceptionNotifier implements Runnable {
	final HttpTask task;
	private final String message;
	private final ApiException serverException;

	ServerContentExceptionNotifier(HttpTask task, String message,
			ApiException serverException) {
		this.task = task;
		this.message = message;
		this.serverException = serverException;
	}

	public final void run() {
		try {
			// Calls onDetail with a message, where ServerExceptionNotifier passes null, so
			// listeners can tell the two apart. Listener errors are logged.
			if (this.task.listenerRef.get() != null)
				this.task.listenerRef.get().onDetail(task.requestCode, task.extras,  message,
						this.serverException);
		} catch (Exception e) {
			Logger.error(
					getClass().getSimpleName(),
					"send (SimiyunServerException content) Exception error, code: "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		}
	}
}
