/*
 * Posted to the handler by HttpTask.postErrorCode to report an error message to the task's
 * listener.
 */
package com.galnovik.android.simiyun.http.base;

import com.galnovik.android.simiyun.util.Logger;

final class ErrorCodeNotifier implements Runnable {
	final HttpTask task;
	private final int code;
	private final String message;

	ErrorCodeNotifier(HttpTask task, int code, String message) {
		this.task = task;
		this.code = code;
		this.message = message;
	}

	public final void run() {
		try {
			// Calls onFinish with the request code, extras and message; the stored code is not
			// forwarded. Exceptions thrown by the listener are only logged.
			if (task.listenerRef.get() != null)
				task.listenerRef.get().onFinish(task.requestCode, task.extras, message);
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(),
					"send (NotOlay) Exception error, code: "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		}
	}
}
