/*
 * Handle to a task in the thread pool that exposes the wrapped TaskObject, its lifecycle state as
 * one of the constants below, and a cancel call that reports success as a boolean.
 */
package com.norvitia.ejt.base.service.threadpool;

public interface TaskHandle {
	
	
	public final static int TASK_STATE_INITIALIZE		= 0;			/**<初始化*/
	public final static int TASK_STATE_WAITING			= 1;			/**<在等候执行的队列中*/
	public final static int TASK_STATE_RUNNING			= 2;			/**<正在运行*/
	public final static int TASK_STATE_FINISHED			= 3;			/**<执行完成*/
	public final static int TASK_STATE_CANCEL			= 4;			/**<任务取消*/
	public final static int TASK_STATE_CANCELRUNNING	= 5;			/**<取消正在执行的任务*/	


	public TaskObject getTaskObject();
	
	
	public int getState();
	public boolean cancel();
}
