/*
 * Schedules TaskObjects through two lists guarded by the queue's lock. addTask puts a handle in
 * waiting and starts its timeout timer. next moves handles to running, up to maxCount, and starts
 * a thread for each. Each thread's finally calls finished, which frees the slot and calls next
 * again. Cancelling a waiting task takes it off waiting. Cancelling a running task also interrupts
 * its thread and frees the slot at once.
 */
package com.norvitia.ejt.base.service.threadpool;

import com.norvitia.ejt.base.service.request.Request;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Runs queued tasks, at most maxCount at a time, each on its own thread; a waiting or running
 * task that outlives its timeout is ended by its TimeoutTask.
 */
public class TaskQueue {
	private final int maxCount;
	private final LinkedList<TaskHandleImpl> waiting = new LinkedList<TaskHandleImpl>();
	private final LinkedList<TaskHandleImpl> running = new LinkedList<TaskHandleImpl>();

	public TaskQueue(int maxCount) {
		this.maxCount = maxCount;
	}

	public synchronized TaskHandle addTask(TaskObject task) {
		TaskHandleImpl handle = new TaskHandleImpl(this, task);
		handle.setState(TaskHandle.TASK_STATE_WAITING);
		task.setTimeoutTask(new TimeoutTask(this, handle));
		task.startTimeoutTimer();
		waiting.add(handle);
		next();
		return handle;
	}

	private synchronized void next() {
		// Example: with maxCount 2 and three tasks added, the first two start and the third waits
		// until finished or terminateTaskRunning frees a slot. With maxCount 0 nothing ever runs.
		while (running.size() < maxCount && !waiting.isEmpty()) {
			final TaskHandleImpl handle = waiting.removeFirst();
			running.add(handle);
			handle.setState(TaskHandle.TASK_STATE_RUNNING);
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						handle.getTaskObject().runTask();
					} finally {
						finished(handle);
					}
				}
			}, "norvitia-task");
			handle.setTaskThread(t);
			t.start();
		}
	}

	private synchronized void finished(TaskHandleImpl handle) {
		// A handle already marked cancelled-running keeps that state; running.remove then does
		// nothing because terminateTaskRunning already removed it.
		if (handle.getState() == TaskHandle.TASK_STATE_RUNNING) {
			handle.setState(TaskHandle.TASK_STATE_FINISHED);
		}
		running.remove(handle);
		next();
	}

	/**
	 * Unlike cancelTask, this does not call onCancelTask, so the task's own cancelled flag stays
	 * unset.
	 */
	public synchronized void removeTask(TaskHandleImpl handle) {
		waiting.remove(handle);
		handle.setState(TaskHandle.TASK_STATE_CANCEL);
	}

	public synchronized void terminateTaskRunning(Thread thread, TaskHandleImpl handle) {
		handle.setState(TaskHandle.TASK_STATE_CANCELRUNNING);
		running.remove(handle);
		if (thread != null) {
			thread.interrupt();
		}
		next();
	}

	synchronized boolean cancelTask(TaskHandleImpl handle) {
		// Marks the task cancelled first, so runTask delivers nothing even if a reply comes in
		// while the thread is being interrupted.
		handle.getTaskObject().onCancelTask();
		if (waiting.remove(handle)) {
			handle.setState(TaskHandle.TASK_STATE_CANCEL);
			return true;
		}
		if (running.contains(handle)) {
			terminateTaskRunning(handle.getTaskThread(), handle);
			return true;
		}
		// False when the handle is in neither list, that is, already finished or cancelled.
		return false;
	}

	/** Cancels the tasks of the given requests. */
	public synchronized void cancelTaskByManual(HashMap<String, Request> requests) {
		for (Request r : requests.values()) {
			// Iterates over copies because cancelTask removes entries from the lists being
			// searched; tasks are matched by reference against each request's ct.
			for (TaskHandleImpl h : new LinkedList<TaskHandleImpl>(waiting)) {
				if (h.getTaskObject() == r.ct) {
					cancelTask(h);
				}
			}
			for (TaskHandleImpl h : new LinkedList<TaskHandleImpl>(running)) {
				if (h.getTaskObject() == r.ct) {
					cancelTask(h);
				}
			}
		}
	}
}
