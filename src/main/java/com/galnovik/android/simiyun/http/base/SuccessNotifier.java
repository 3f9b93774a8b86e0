/*
 * Posted by HttpTask.postSuccess to deliver a result message and object to the task's listener.
 */
package com.galnovik.android.simiyun.http.base;

import com.galnovik.android.simiyun.util.Logger;

final class SuccessNotifier implements Runnable {
	final HttpTask task;
	private final String message;
	private final Object result;

	SuccessNotifier(HttpTask task, String message, Object result) {
		this.task = task;
		this.message = message;
		this.result = result;
	}

	public final void run() {
		try {
			// Calls onData with code, extras, message and result. A collected listener gets
			// nothing, and listener exceptions are printed and logged.
			if (this.task.listenerRef.get() != null)
				this.task.listenerRef.get().onData(task.requestCode, task.extras, message, result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(getClass().getSimpleName(),
					"send (Success) Exception error, code: "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		}
	}
}
