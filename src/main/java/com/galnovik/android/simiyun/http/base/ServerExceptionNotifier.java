/*
 * Posted by HttpTask.postServerException to report a server ApiException to the task's listener on
 * the handler's thread.
 */
package com.galnovik.android.simiyun.http.base;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.util.Logger;

final class ServerExceptionNotifier implements Runnable {
	final HttpTask task;
	private final ApiException serverException;

	ServerExceptionNotifier(HttpTask task, ApiException serverException) {
		this.task = task;
		this.serverException = serverException;
	}

	public final void run() {
		try {
			// Passes null as the message to onDetail. Exceptions thrown by the listener are
			// printed and logged, not rethrown.
			if (this.task.listenerRef.get() != null)
				this.task.listenerRef.get().onDetail(task.requestCode, task.extras, null, serverException);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(getClass().getSimpleName(),
					"send (SimiyunServerException) Exception error, code: "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		}
	}
}
