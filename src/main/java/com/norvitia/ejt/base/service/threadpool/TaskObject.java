/*
 * Work unit for the thread pool. runTask does the work and onTaskResponse receives one of the
 * RESPONSE codes. The timer methods and setTimeoutTask attach a TimerTask that bounds how long the
 * task may wait or run.
 */
package com.norvitia.ejt.base.service.threadpool;

import java.util.TimerTask;

public interface TaskObject {
	
	
	
	public final static int RESPONSE_SUCCESS			= 0;	/**<任务执行成功*/
	public final static int RESPONSE_TIMEOUT_ONRUN		= 1;	/**<任务在等待队列中，超时返回*/
	public final static int RESPONSE_TIMEOUT_RUNNING	= 2;	/**<任务在执行中，超时返回*/
	
	
	public int getTimeStamp();	

	public void setTimeStamp(int timeStamp);
	

	public void onCancelTask();
	
	
	public void runTask();
	
	
	
	/**
	 * 任务响应
	 * @param response
	 */
	public void onTaskResponse(int response);
	
	
	public void startTimeoutTimer();
	
	
	public void stopTimeoutTimer();
	
	
	public void setTimeoutTask(TimerTask timeoutTask);
}
