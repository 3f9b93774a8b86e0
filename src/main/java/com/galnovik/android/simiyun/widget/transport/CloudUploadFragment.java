/*
 * Upload tab of the transfer screen. It builds one list from the uploads queued in the selection
 * cache and the finished uploads read through FileDbUtils, with a header row over each non-empty
 * section, and hands it to showItems. onResume registers a receiver for the upload broadcasts,
 * loads the list and sets the transport type to downloadType; onPause unregisters the receiver.
 * The base class handles row clicks and buttons.
 */
package com.galnovik.android.simiyun.widget.transport;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.TransportListAdapter;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

@SuppressLint("ValidFragment")
public class CloudUploadFragment extends CloudRunningFragment {
	/**
	 * Registered in onResume and unregistered in onPause; the two calls must stay paired.
	 */
	protected BroadcastReceiver transportReceiver = new TransportBroadReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galnovik.android.uploadend");
		intentFilter.addAction("com.galnovik.android.uploading");
		intentFilter.addAction("com.galnovik.android.uploaded");
		getActivity().registerReceiver(transportReceiver,
				intentFilter);
		// Called directly rather than through reload, so the has-items flags keep any true value
		// from an earlier load.
		loadItems();
		// With downloadType set, the base class onClick deletes rows through TrashItemDeleter.
		setTransportType(downloadType);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(transportReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void loadItems() {
		ArrayList<TransferTask> transferTaskList = new ArrayList<TransferTask>();
		// Rows are added in the map's iteration order, which a LinkedHashMap keeps linked rather
		// than hashed.
		LinkedHashMap<String, TransferTask> map = SelectionCache.getInstance().getSelectedFiles();
		int size = map.size();
		listItemCount = 0;
		
		TransferTask headerTask;
		// The uploading header is added only when something is queued. listItemCount becomes
		// header plus items, so 3 queued gives 4.
		if (size > 0) {
			headerTask = new TransferTask();
			headerTask.setName(getString(R.string.transport_uploading));
			transferTaskList.add(headerTask);
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext())
				transferTaskList.add(map.get((String) iterator.next()));
			listItemCount = (1 + size);
			hasRunningItems = true;
		}
		ArrayList<TransferTask> uploadedTasks = FileDbUtils.queryFilesByStatus(getActivity().getApplicationContext(), "id desc");
		// The uploaded header is added only when the query returned rows, and the count rises by
		// one. With 3 queued and some finished uploads it is 5.
		if (uploadedTasks.size() > 0) {
			headerTask = new TransferTask();
			headerTask.setName(getString(R.string.transport_uploaded));
			transferTaskList.add(headerTask);
			listItemCount = (1 + listItemCount);
			hasFinishedItems = true;
		}
		// Adding an empty result changes nothing, so with neither section the adapter is emptied.
		transferTaskList.addAll(uploadedTasks);
		map.size();
		showItems(transferTaskList);
	}

	@Override
	protected final void showItems(ArrayList<TransferTask> tasks) {
		// The first call, from onCreateView, creates and wires the adapter; later calls refill it
		// in place.
		if (adapter == null) {
			adapter = new TransportListAdapter(getActivity(), R.layout.list_cloud_upload_item, tasks);
			adapter.setClickListener(this);
			listView.setAdapter(this.adapter);
			listView.setFocusableInTouchMode(true);
			listView.setFocusable(true);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
		} else {
			// The list view is detached while the adapter is cleared and refilled, then reattached
			// after the change is announced.
			adapter.setListView(null);
			adapter.clear();
			for (TransferTask task : tasks) {
				adapter.add(task);
			}
		}
		adapter.notifyDataSetChanged();
		adapter.setListView(this.listView);
	}
}
