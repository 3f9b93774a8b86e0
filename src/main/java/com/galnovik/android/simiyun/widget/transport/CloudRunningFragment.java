/*
 * Base fragment for the upload and download transfer lists. It inflates the shared layout, owns
 * the adapter and list view, and handles the row buttons for open, delete, pause/resume and
 * selection. Subclasses supply loadItems to gather tasks and showItems to fill the adapter.
 * onCreateView calls showItems with an empty list first, so the adapter exists before loadItems
 * runs. As a FileGridView it receives the deleters' callbacks and maps them onto adapter insert,
 * add, remove and refresh.
 */
package com.galnovik.android.simiyun.widget.transport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudFileDetailActivity;
import com.galnovik.android.simiyun.adapter.TransportListAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.j.filedelete.LocalFileDeleter;
import com.galnovik.android.simiyun.j.filedelete.TrashItemDeleter;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.view.FileGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class CloudRunningFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FileGridView {
	protected TransportListAdapter adapter;
	protected LinearLayout downloadTxtLayout;
	protected ListView listView;
	/**
	 * Rows ahead of the first finished item: the running header, the running items and the
	 * finished header. With 2 running and some finished it is 4.
	 */
	protected int listItemCount = 0;
	/**
	 * downloadType is 1 and uploadType 2. Initializers run in order, so transportType starts at 1.
	 */
	public Integer downloadType  = Integer.valueOf(1);
	protected int transportType = downloadType;
	public Integer uploadType = Integer.valueOf(2);
	/**
	 * Replaced by a fresh Handler in onCreateView; subclasses post refresh work to it.
	 */
	protected Handler handler = new Handler();
	
	
	/**
	 * Loading code sets these to true when it adds a running or finished section; reload clears
	 * both.
	 */
	protected boolean hasRunningItems = false;
	protected boolean hasFinishedItems = false;

	/**
	 * Clears the flags and count before loadItems so values from the previous load do not carry
	 * over.
	 */
	protected final void reload() {
		hasRunningItems = false;
		hasFinishedItems = false;
		listItemCount = 0;
		loadItems();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View view = layoutInflater.inflate(R.layout.fragment_cloud_file_download, viewGroup, false);
		downloadTxtLayout = ((LinearLayout) view.findViewById(R.id.download_txt));
		downloadTxtLayout.setVisibility(View.GONE);
		listView = ((ListView) view.findViewById(R.id.lv));
		// Passing an empty list first makes showItems create the adapter and wire the listeners
		// before any data is loaded.
		showItems( new ArrayList<TransferTask>() );

		// This handler replaces the one from field initialization; refresh posts from loadItems
		// use this one.
		handler = new Handler();
		loadItems();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View clickedView) {
		try {
			// Row buttons carry their list position as an Integer tag. Any exception in this
			// handler, such as a missing tag or a bad position, is caught and the click is
			// dropped.
			int position = ((Integer) clickedView.getTag()).intValue();
			TransferTask transferTask = adapter.getItem(position);
			int vId = clickedView.getId();
			if (vId == R.id.btnListOpen){
				List<TransferTask> transferTaskList = new ArrayList<TransferTask>(adapter.getItems());
				// Removes the first entry, a section header, from a copy of the adapter's list; the
				// index passed below is lowered by one to match. Position 3 becomes index 2.
				transferTaskList.remove(0);
				Intent cloudFileDetailIntent = new Intent(getActivity(), CloudFileDetailActivity.class);
				cloudFileDetailIntent.putExtra("files", (ArrayList<TransferTask>)transferTaskList);
				cloudFileDetailIntent.putExtra("showBottomTools", false);
				cloudFileDetailIntent.putExtra("index", position - 1);
				startActivity(cloudFileDetailIntent);
				adapter.clearSelection();
			}else
			if (vId == R.id.btnListDelete) {
				List<TransferTask> taskList = new ArrayList<TransferTask>();
				taskList.add(transferTask);
				// Before deleting, a canceled task gets concurrency 7. Otherwise, concurrency -2
				// removes its local path from the copied-files map that the download refresh
				// reads, and -1 removes it from the selected-files map that the upload list reads.
				if (transferTask.isCanceled())
					transferTask.setConcurrency(7);
				else if (transferTask.getConcurrency() == -2)
					SelectionCache.getInstance().getCopiedFiles().remove(transferTask.getLocalPath());
				else if (transferTask.getConcurrency() == -1) {
					SelectionCache.getInstance().getSelectedFiles().remove(transferTask.getLocalPath());
				}
				// transportType is an int, so comparing it with the Integer fields unboxes them
				// and compares values, not references.
				if (transportType == downloadType){
					TrashItemDeleter trashDeler = new TrashItemDeleter(getActivity(), this);
					trashDeler.moveItemsToTrash(taskList);
				}else if (transportType == uploadType){
					LocalFileDeleter fileDel = new LocalFileDeleter(getActivity(), this);
					fileDel.deleteItems(taskList);
				}
				
				adapter.clearSelection();
			} else if (vId == R.id.rlCircleProgress) {
				View btnPause = clickedView.findViewById(R.id.btnPause);
				// The same position as above, read again from the tag.
				int pause = ((Integer) clickedView.getTag()).intValue();
				if ("0".equals(btnPause.getTag())){
					adapter.updatePauseState(pause, btnPause.getTag());
					btnPause.setBackgroundResource(R.drawable.play);
					btnPause.setTag("1");
					transferTask.setConcurrency(6);
				}else{
					adapter.updatePauseState(pause, btnPause.getTag());
					btnPause.findViewById(R.id.btnPause).setBackgroundResource(R.drawable.pause);
					btnPause.setTag("0");
					transferTask.setConcurrency(-6);
					TransferManagers instance;
					// Resuming a task that is not canceled restarts its transfers: kind -2 retries
					// downloads, kind -1 resumes the upload presenter, and other kinds restart
					// nothing.
					if (!transferTask.isCanceled()){
						if (transferTask.getTransferKind() == -2){
							instance = TransferManagers.getInstance();
							instance.getDownloadTask().retryDownloads();
						}else if (transferTask.getTransferKind() == -1){
							instance = TransferManagers.getInstance();
							instance.getUploadPresenter().resume();
						}
					}
				}
				adapter.clearSelection();
			} else if (vId == R.id.cbListArraw){
				// A checkbox tap only toggles the row's selection and leaves other selections as
				// they are.
				adapter.toggleSelection(position);
			}
		} catch (Exception ex) { return; }
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		TransferTask task = adapter.getItem(position);
		// A canceled task with negative concurrency ignores row clicks; any other row toggles its
		// selection.
		if ((task.isCanceled()) && (task.getConcurrency() < 0))
			return;
		adapter.toggleSelection(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	protected abstract void loadItems();

	@Override
	public final ActivityTracker getAppContext() {
		return AppState.application;
	}

	/**
	 * The deleter callbacks act on the adapter whatever their names: updateItem inserts at index,
	 * showMenu appends, and markSelected removes.
	 */
	@Override
	public final void updateItem(TransferTask task, Integer index) {
		adapter.insert(task, index.intValue());
	}

	@Override
	public final void showMenu(TransferTask task) {
		adapter.add(task);
	}

	@Override
	public final void markSelected(TransferTask task) {
		adapter.remove(task);
	}

	/**
	 * Loading indicators do nothing in this fragment.
	 */
	@Override
	public final void showLoading() {
	}

	@Override
	public final void hideLoading() {
	}

	@Override
	public final Adapter getAdapter() {
		return adapter;
	}

	@Override
	public final void detach() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Both getListView and getHandler return null rather than the fields, so interface callers get
	 * neither.
	 */
	@Override
	public final View getListView() {
		return null;
	}

	@Override
	public final Handler getHandler() {
		return null;
	}
	
	public final void setTransportType(int transportType) {
		this.transportType = transportType;
	}
	
	protected abstract void showItems(ArrayList<TransferTask> tasks);
}
