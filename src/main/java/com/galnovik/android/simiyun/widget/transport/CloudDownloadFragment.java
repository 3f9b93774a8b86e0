/*
 * Download tab of the transfer screen. It lists transfers in progress plus the downloaded files of
 * one folder under the download root, and lets the user open folders and go back up. loadItems
 * builds the refresh runnable and navigates to the root. Each navigation records the folder in
 * currentDir and posts DownloadRefreshRunnable, which builds the list and hands it to showItems. A
 * receiver for the download broadcasts is registered in onResume and removed in onPause, and
 * onResume reloads the list.
 */
package com.galnovik.android.simiyun.widget.transport;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.TransportListAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CloudDownloadFragment extends CloudRunningFragment implements View.OnClickListener {
	/**
	 * The folder whose downloaded files are listed. Only navigateTo sets it; the refresh runnable
	 * and onItemClick read it.
	 */
	File currentDir;
	private Runnable refreshTask;
	/**
	 * Registered in onResume and unregistered in onPause; the two calls must stay paired or
	 * unregistering fails.
	 */
	protected BroadcastReceiver transportReceiver = new TransportBroadReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void loadItems() {
		// Must exist before navigateTo runs, because navigateTo posts this runnable to the
		// handler.
		refreshTask = new DownloadRefreshRunnable(this);
		navigateTo(null);
		// With uploadType set, the base class onClick deletes rows through LocalFileDeleter.
		setTransportType(uploadType);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galnovik.android.downloadend");
		intentFilter.addAction("com.galnovik.android.downloading");
		intentFilter.addAction("com.galnovik.android.downloaded");
		getActivity().registerReceiver(transportReceiver, intentFilter);
		// reload clears the flags and count, then calls loadItems, so every resume returns the
		// list to the download root.
		reload();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(transportReceiver);
	}

	@Override
	protected final void showItems(ArrayList<TransferTask> tasks) {
		// The first call, from onCreateView with an empty list, creates the adapter and wires the
		// list view's listeners. Later calls refill the existing adapter.
		if (adapter == null) {
			adapter = new TransportListAdapter(getActivity(), R.layout.list_cloud_download_item, tasks);
			adapter.setClickListener(this);
			listView.setAdapter(adapter);
			listView.setFocusableInTouchMode(true);
			listView.setFocusable(true);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
		} else {
			// The list view is detached while the adapter is cleared and refilled, and attached
			// again after notifyDataSetChanged.
			adapter.setListView(null);
			adapter.clear();
			for (TransferTask task : tasks) {
				if (task.getFileId() != 0L)
					if ("bt_folder".equals(task.getBackupLevel()));
				adapter.add(task);
			}
		}
		adapter.notifyDataSetChanged();
		adapter.setListView(listView);
	}

	// Falls back to the download root for null, "/" or paths outside of it.
	private void navigateTo(String path) {
		// Resets the count so the refresh tallies header rows from zero.
		listItemCount = 0;
		if ((path != null) && (!path.equals("/")) && (path.startsWith(AppState.settingsState
				.getAgent()))) {
			currentDir = new File(path);
		} else {
			String str = AppState.settingsState.getAgent();
			currentDir = new File(str);
		}
		// The refresh runs through the handler 1 ms later rather than inline.
		handler.postDelayed(refreshTask, 1L);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TransferTask task = adapter.getItem(position);
		// The up-one-level row moves to the parent folder unless currentDir is already the root,
		// where nothing happens. A row with a positive file id opens its remote dir. Any other row
		// falls back to the base class selection toggle.
		if ("back_up_level".equals(task.getBackupLevel())) {
			if (!currentDir.getAbsolutePath().equals(AppState.settingsState
					.getAgent()))
				navigateTo(currentDir.getParent());
		} else if (task.getFileId() > 0)
			navigateTo(task.getRemoteDir());
		else
			super.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}
}
