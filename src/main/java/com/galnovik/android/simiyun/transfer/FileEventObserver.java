/*
 * Watches one directory and starts MediaBackupTask when a file that has just finished writing ends
 * in a video or image suffix from the app's resource arrays. Deletions are only logged, and all
 * other events are ignored.
 */
package com.galnovik.android.simiyun.transfer;

import android.os.FileObserver;
import android.util.Log;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.task.backup.MediaBackupTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

public final class FileEventObserver extends FileObserver {
	private String path;

	public FileEventObserver(String path) { 
		super(path); 
		this.path = path;
	}
	
	public String getPath() { 
		return this.path;
	}

	@Override
	public void onEvent(int event, String path) {
		// Masking with ALL_EVENTS strips any flag bits, so the cases compare plain event codes.
		switch (event & FileObserver.ALL_EVENTS) {
		case FileObserver.CLOSE_WRITE:
			if (DeviceFileUtils.endsWithAny(path, AppState.context.getResources().getStringArray(R.array.fileEndingVideo))) {
				// The callback's path is relative to the watched directory, so the log joins both
				// parts.
				Log.d("FileService", "event: 视频录制完毕, path: " + this.path + path);
				MediaBackupTask.start();
			}

			// This check runs after the video check, so a name that matches both arrays starts the
			// task twice.
			if (DeviceFileUtils.endsWithAny(path, AppState.context.getResources().getStringArray(R.array.fileEndingImage))) {
				Log.d("FileService", "event: 文件或目录被创建, path: " + this.path + path);
				MediaBackupTask.start();
			}
			
			break;
		case FileObserver.DELETE:
			Log.d("FileService", "event: 文件或目录被删除, path: " + this.path + path);
			break;
		}
	}
}
