package com.norvitia.ejt.base.service.http;

/**
 * Hears a connection task's failures.
 */
public interface IStatusListener {
	void onConnError(int connId, String err);

	/**
	 * connId is the task's time stamp; data carries the request URL.
	 */
	void onTimeOut(int connId, String data);
}
