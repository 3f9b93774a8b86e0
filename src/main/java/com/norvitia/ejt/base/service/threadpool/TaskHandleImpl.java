/*
 * Links a queued TaskObject to its queue state and worker thread. The queue writes the state and
 * thread under its lock while other threads read them, which is why both fields are volatile, and
 * cancel hands the decision back to the queue.
 */
package com.norvitia.ejt.base.service.threadpool;

/**
 * The queue's record of one task: its state and the thread that runs it.
 */
public class TaskHandleImpl implements TaskHandle {
	private final TaskObject taskObject;
	private final TaskQueue queue;
	private volatile int state = TASK_STATE_INITIALIZE;
	private volatile Thread taskThread;

	TaskHandleImpl(TaskQueue queue, TaskObject taskObject) {
		this.queue = queue;
		this.taskObject = taskObject;
	}

	@Override
	public TaskObject getTaskObject() {
		return taskObject;
	}

	@Override
	public int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
	}

	public Thread getTaskThread() {
		return taskThread;
	}

	void setTaskThread(Thread taskThread) {
		this.taskThread = taskThread;
	}

	@Override
	public boolean cancel() {
		return queue.cancelTask(this);
	}
}
