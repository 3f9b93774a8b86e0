/*
 * Runnable that turns the comma-separated folder lists stored under the keys "album" and "video"
 * (read through FileDbUtils with AppState.context) into FileEventObserver instances held in the
 * owning service's watchedFiles list.
 */
package com.galnovik.android.simiyun.http.base;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.transfer.FileEventObserver;

import java.io.File;

final class MediaWatchTask implements Runnable {
	final MyService service;

	private MediaWatchTask(MyService service) {
		this.service = service;
	}

	MediaWatchTask(MyService service, byte unused) {
		this(service);
	}

	// Starts observers on the stored album and video folders that still exist.
	@Override
	public final void run() {
		String dirs = null;

		dirs = FileDbUtils.getFileValue(AppState.context, "album");
		if (dirs != null) {
			// Each comma-separated entry is one folder path; a path listed twice gets two
			// observers.
			String[] paths = dirs.split(",");
			for (String path : paths) {
				File f = new File(path);
				if (f.exists()) {
					FileEventObserver observer = new FileEventObserver(path);
					service.watchedFiles.add(observer);
				}
			}
		}
		dirs = FileDbUtils.getFileValue(AppState.context, "video");
		if (dirs != null) {
			String[] paths = dirs.split(",");
			for (String path : paths) {
				File f = new File(path);
				if (f.exists()) {
					FileEventObserver observer = new FileEventObserver(path);
					service.watchedFiles.add(observer);
				}
			}
		}
		// Starting runs over the whole watchedFiles list after both groups are added, so observers
		// put there before this run are started too.
		for (FileEventObserver observer : service.watchedFiles)
			observer.startWatching();
	}
}
