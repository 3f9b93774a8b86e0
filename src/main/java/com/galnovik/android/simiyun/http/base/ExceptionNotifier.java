/*
 * Posted by HttpTask.postException to pass a failure message to the task's listener on the
 * handler's thread.
 */
package com.galnovik.android.simiyun.http.base;

import com.galnovik.android.simiyun.util.Logger;

final class ExceptionNotifier implements Runnable {
	final HttpTask task;
	private final Exception exception;
	private final String message;

	ExceptionNotifier(HttpTask task, String message, Exception exception) {
		this.task = task;
		this.message = message;
		this.exception = exception;
	}

	public final void run() {
		try {
			// Delivers only the message through onMessage; the exception is kept but not passed
			// on. If the listener has been collected, nothing is sent.
			if (this.task.listenerRef.get() != null)
				task.listenerRef.get().onMessage(task.requestCode, task.extras, message);
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(),
					"send (Exception content) Exception error, code: "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		}
	}
}
