/*
 * Posted by HttpTask.postIoException to signal a network failure to the task's listener.
 */
package com.galnovik.android.simiyun.http.base;

import com.e.api.exception.NetworkException;
import com.galnovik.android.simiyun.util.Logger;

final class IoExceptionNotifier implements Runnable {
	final HttpTask task;
	private final NetworkException ioException;

	IoExceptionNotifier(HttpTask task, NetworkException ioException) {
		this.task = task;
		this.ioException = ioException;
	}

	public final void run() {
		try {
			// Only the request code and extras reach onEvent, so listeners do not receive the
			// exception. Errors they throw are logged.
			if (this.task.listenerRef.get() != null)
				task.listenerRef.get().onEvent(task.requestCode, task.extras);
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(),
					"send (SimiyunIOException) Exception error, code: "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		}
	}
}
