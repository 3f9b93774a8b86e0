package com.norvitia.ejt.base.service.http;

/**
 * Hears the end of a download task: the file it saved, or null when the download failed.
 */
public interface IHttpListener {
	/**
	 * On success savePath equals the task's oldUrl. Called on the thread that runs the task.
	 */
	void onDownloadFinish(String savePath);
}
