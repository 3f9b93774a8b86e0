/*
 * Keeps the CloudRunningFragment's transfer list in step with transfer broadcasts that name a task
 * by its path. Progress broadcasts refresh one row. Finish broadcasts move that row to the
 * boundary between the running and finished sections, using the fragment's listItemCount as that
 * boundary. End broadcasts rebuild the list through reload().
 */
package com.galnovik.android.simiyun.widget.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovik.android.simiyun.model.TransferTask;

/**
 * Handles transfer broadcasts keyed by the "path" extra. It updates progress in place and moves
 * finished tasks behind the running section.
 */
public class TransportBroadReceiver extends BroadcastReceiver {
	final CloudRunningFragment fragment;

	public TransportBroadReceiver(CloudRunningFragment runningFragment) {
		fragment = runningFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String str = intent.getStringExtra("path");
			if (str != null) {
				// A rebuild is needed when the list is empty or has no running section, because
				// then the index lookup has nothing to match.
				if ((fragment.adapter.getCount() == 0) || (!fragment.hasRunningItems)) {
					fragment.reload();
				}
				// The row index is looked up after any reload, so it refers to the rebuilt list.
				int i = fragment.adapter.indexOfKey(str);
				String action = intent.getAction();
				if (("com.galnovik.android.downloading".equals(action))
						|| ("com.galnovik.android.uploading".equals(action)))
					fragment.adapter.updateProgress(i);
				else if (("com.galnovik.android.downloaded".equals(action))
						|| ("com.galnovik.android.uploaded".equals(action))) {
					// Moves the finished task behind the running ones.
					if ((fragment.hasFinishedItems) && (fragment.hasRunningItems)) {
						TransferTask finishedTask = fragment.adapter.getItem(i);
						// Every later task up to the section boundary has its speed field lowered
						// by one. Here that field serves as the sort rank.
						for (int j = i; j < fragment.listItemCount; j++) {
							TransferTask task = fragment.adapter.getItem(j);
							task.setSpeed(task
									.getSpeed() - 1);
						}
						// Example: with listItemCount 5 and the finished task at 1, rows 1 to 4
						// are lowered by one and the task gets speed 5. It is then removed, the
						// count drops to 4 and the task is reinserted at index 4.
						finishedTask.setSpeed(fragment.listItemCount);
						fragment.adapter.remove(finishedTask);
						// The running section shrinks by one. The finished task goes back in at
						// the new boundary, or is added at the end when nothing is left before it.
						fragment.listItemCount -= 1;
						if (fragment.listItemCount <= 0)
							fragment.adapter.add(finishedTask);
						else
							fragment.adapter.insert(finishedTask,
									fragment.listItemCount);
					} else {
						// Without both sections there is no boundary to move the task to, so the
						// list is rebuilt instead.
						fragment.reload();
					}
				} else if (("com.galnovik.android.downloadend".equals(action))
						|| ("com.galnovik.android.uploadend".equals(action))) {
					fragment.reload();
				}
			}
		}
		return;
	}
}
