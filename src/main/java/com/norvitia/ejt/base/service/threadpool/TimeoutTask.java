/*
 * Timer callback that enforces a task's deadline. When it fires, it removes a task that is still
 * waiting from the queue, or terminates one that is running. It then reports the matching timeout
 * code to the task object.
 */
package com.norvitia.ejt.base.service.threadpool;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {

	private TaskQueue taskQueue = null;
	private TaskHandleImpl taskHandle = null;
	
	
	protected TimeoutTask(TaskQueue taskQueue, TaskHandleImpl taskHandle) {
		super();
		this.taskQueue = taskQueue;
		this.taskHandle = taskHandle;
	}
	
	
	@Override
	public void run() {
		if (taskHandle == null || taskQueue == null) {
			return;
		}

		// Finished, cancelled and initial states match no case, so a timer that fires late does
		// nothing.
		switch (taskHandle.getState()) {
		case TaskHandle.TASK_STATE_WAITING:
			taskQueue.removeTask(taskHandle);
			taskHandle.getTaskObject().onTaskResponse(TaskObject.RESPONSE_TIMEOUT_ONRUN);
			break;
		case TaskHandle.TASK_STATE_RUNNING:
			taskQueue.terminateTaskRunning(taskHandle.getTaskThread(), taskHandle);
			taskHandle.getTaskObject().onTaskResponse(TaskObject.RESPONSE_TIMEOUT_RUNNING);
			break;
		}
	}
}
