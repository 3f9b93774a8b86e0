/*
 * Posted by HttpTask.postInterrupted to hand a message to the task's listener on the handler's
 * thread.
 */
package com.galnovik.android.simiyun.http.base;

import com.galnovik.android.simiyun.util.Logger;

final class InterruptedNotifier implements Runnable {
	final HttpTask task;
	private final InterruptedException exception;
	private final String message;

	InterruptedNotifier(HttpTask task, String message,
			InterruptedException exception) {
		this.task = task;
		this.message = message;
		this.exception = exception;
	}

	public final void run() {
		try {
			// Routes to onStart with code, extras and message; the exception is not passed on.
			// Listener errors are only logged.
			if (this.task.listenerRef.get() != null)
				task.listenerRef.get().onStart(task.requestCode, task.extras, message);
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(),
					"send (InterruptedException content) Exception error, code: "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		}
	}
}
