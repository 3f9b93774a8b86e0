/*
 * Builds the download tab's list when the fragment posts it. The list holds a downloading header
 * with in-progress copies from the selection cache, a downloaded header with the files FileUtil
 * lists for currentDir, and an up-one-level row when currentDir is not the download root. It
 * updates listItemCount and the has-items flags on the fragment and passes the list to showItems.
 */
package com.galnovik.android.simiyun.widget.transport;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.FileUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class DownloadRefreshRunnable implements Runnable {
	final CloudDownloadFragment fragment;

	DownloadRefreshRunnable(CloudDownloadFragment downloadFragment) {
		fragment = downloadFragment;
	}


	@Override
	public final void run() {
		// When checkLocalSpace returns true, the list stays as it was and other queued posts of
		// this runnable are dropped.
		if(DeviceFileUtils.checkLocalSpace(fragment.getActivity()))
		{
			fragment.handler.removeCallbacks(this);
			return;
		}
		ArrayList<TransferTask> tasks = new ArrayList();
		LinkedHashMap<String,TransferTask> map = SelectionCache.getInstance().getCopiedFiles();
		// listItemCount is not reset here; navigateTo and reload set it to 0 before posting.
		int size = map.size();
		if (size > 0) {
			TransferTask headerTask = new TransferTask();
			headerTask.setName(fragment.getString(R.string.transport_downloading));
			tasks.add(headerTask);
			for (String copiedFile : map.keySet()) {
				TransferTask transferTemp =  map.get(copiedFile);
				tasks.add(transferTemp);
			}
			fragment.listItemCount = (1 + size);
			fragment.hasRunningItems = true;
		}
		ArrayList<TransferTask> downloadedTasks = FileUtil.buildFileList(
				fragment.getActivity(), fragment.currentDir);
		if (downloadedTasks.size() > 0) {
			TransferTask headerTask = new TransferTask();
			headerTask.setName(fragment
					.getString(R.string.transport_downloaded));
			tasks.add(headerTask);
			// Adds one for the downloaded header. With 2 copies in progress the count goes from 3
			// to 4.
			int count = (fragment.listItemCount + 1);
			fragment.listItemCount = count;
			fragment.hasFinishedItems = true;
		}
		tasks.addAll(downloadedTasks);
		if (!fragment.currentDir.getAbsolutePath().equals(
				AppState.settingsState.getAgent())) {
			TransferTask upLevelTask = new TransferTask(
					fragment.getString(R.string.up_one_level), "retreat");
			// Inserting at listItemCount puts the row just after the downloaded header. With 2
			// copies in progress and some downloaded files that is index 4. With nothing else
			// listed it is index 0.
			tasks.add(fragment.listItemCount, upLevelTask);
		}
		fragment.showItems(tasks);
		// Drops any other posts of this runnable still queued, so repeated navigations do not
		// rebuild the list again.
		fragment.handler.removeCallbacks(this);
	}
}
