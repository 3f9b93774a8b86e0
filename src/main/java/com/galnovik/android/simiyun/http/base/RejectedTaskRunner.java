/*
 * Runs tasks that the pool rejects on a new, unpooled thread, so rejected requests still run
 * whether the pool is saturated or shut down.
 */
package com.galnovik.android.simiyun.http.base;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskRunner implements RejectedExecutionHandler {
	final HttpOperationService service;

	RejectedTaskRunner(HttpOperationService service) {
		this.service = service;
	}

	@Override
	public final void rejectedExecution(Runnable runnable,
			ThreadPoolExecutor executor) {
		new Thread(runnable).start();
	}
}
