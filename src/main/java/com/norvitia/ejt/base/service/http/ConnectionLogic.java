/*
 * Sends HTTP connection tasks into one shared TaskQueue sized four, created with the lazily built
 * singleton. Callers queue ConnectionTask objects with addRequest. cancelRequest notifies each
 * mapped request's task, asks the queue to cancel them, then empties the caller's map.
 */
package com.norvitia.ejt.base.service.http;

import com.norvitia.ejt.base.service.request.Request;
import com.norvitia.ejt.base.service.threadpool.TaskQueue;

import java.util.HashMap;

/**
 * 作用：完成http下载任务
 */

public class ConnectionLogic {
	private static ConnectionLogic instance;
	// 任务队列
	private TaskQueue requestQueue;
	private final static int maxCount = 4;

	private ConnectionLogic() {
		requestQueue = new TaskQueue(maxCount);
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances and two queues.
	 */
	public synchronized static ConnectionLogic getInstance() {
		if (instance == null) {
			instance = new ConnectionLogic();
		}
		return instance;
	}

	/**
	 * 添加下载任务
	 * 
	 * @param ct
	 */
	public void addRequest(ConnectionTask ct) {
		if (requestQueue != null) {
			requestQueue.addTask(ct);
		}
	}

	/**
	 * 取消下载任务
	 * 
	 * @param hm
	 */
	public void cancelRequest(HashMap<String, Request> hm) {
		if (requestQueue != null) {
			for (String key : hm.keySet()) {
				// Each task is told of its cancellation before the queue removes it.
				hm.get(key).ct.onCancelTask();
			}
			requestQueue.cancelTaskByManual(hm);
			hm.clear();
		}
	}
}
