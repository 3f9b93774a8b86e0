/*
 * Runnable that calls stopAndShutdown and then stopSelf on the HttpOperationService it was built
 * with.
 */
package com.galnovik.android.simiyun.http.base;

final class StopServiceTask implements Runnable {
	final HttpOperationService service;

	/*package*/StopServiceTask(HttpOperationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.stopAndShutdown();
		service.stopSelf();
	}
}
