/*
 * Concrete HttpOperationService that also exposes a local binder and keeps FileEventObserver
 * watchers on file paths, stopping all of them when destroyed.
 */
package com.galnovik.android.simiyun.http.base;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.galnovik.android.simiyun.transfer.FileEventObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyService extends HttpOperationService {

	private Handler handler2 = new Handler();

	public void onCreate() {
		try {
			// Any exception from base setup is swallowed, so the service can exist without a
			// registered manager or thread pool.
			super.onCreate();
			this.resetKeepAlive();
		} catch (Exception e) {

		}
	}

	private LocalBinder binder = new LocalBinder(this);

	List<FileEventObserver> watchedFiles = new ArrayList<FileEventObserver>();

	public IBinder onBind(Intent intent) {
		return binder;
	}

	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public void onDestroy() {
		super.onDestroy();
		for (FileEventObserver obs : watchedFiles) {
			obs.stopWatching();
		}
	}

	public final void scheduleCheck() {
		// Posts a MediaWatchTask five seconds later on this service's own handler.
		handler2.postDelayed(new MediaWatchTask(this, (byte) 0), 5000);
	}

	public final void addWatch(String path) {
		File file = new File(path);
		// Missing paths are ignored. A path already watched, compared case-insensitively, is not
		// added twice.
		if (file.exists() && (!hasWatch(path))) {
			FileEventObserver mfile = new FileEventObserver(path);
			watchedFiles.add(mfile);
			mfile.startWatching();
		}
	}

	private Boolean hasWatch(String path) {
		for (FileEventObserver file : watchedFiles) {
			if (file.getPath().equalsIgnoreCase(path)) {
				return true;
			}
		}
		return false;
	}
}
