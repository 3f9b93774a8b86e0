/*
 * Runnable that switches backup back on in the shared BackupState singleton and then restarts the
 * media backup task, passing true to the restart.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.task.backup.BackupState;
import com.galnovik.android.simiyun.task.backup.MediaBackupTask;

final class BackupRestartRunnable implements Runnable {
        final UploadBroadReceiver receiver;

		BackupRestartRunnable(final UploadBroadReceiver uploadBroadReceiver) {
			receiver = uploadBroadReceiver;
		}

		@Override
		public final void run() {
			BackupState.getInstance().setBackupEnabled(true);
			MediaBackupTask.restart(true);
		}
	}
