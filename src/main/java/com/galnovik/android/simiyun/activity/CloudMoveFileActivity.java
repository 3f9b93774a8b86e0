/*
 * Lets the user pick a destination folder for moving files. pathStack holds the folders from root
 * to the current one, and pathNavigations holds one breadcrumb view per stack entry. Entering,
 * leaving or jumping between folders must change both lists together, then clear the adapter and
 * ask the link manager to load the folder. Loaded items come back through updateItem and showMenu.
 * The Move button returns the chosen path with result code 2014, unless the target is the folder
 * the files are already in.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.managers.ShareManagers;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.PathUtil;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView;
import com.e.api.exception.ApiException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class CloudMoveFileActivity extends BaseHttpActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, FileGridView {
	// Breadcrumb views; child i belongs to pathStack entry i.
	LinearLayout pathNavigations;
	private PullToRefreshListView refreshListView;
	protected ListView listView;
	int actionCode;
	CloudFileAdapter folderAdapter;
	TransferTask currentFolder;
	// Index 0 is always the root folder created in onCreate.
	List<TransferTask> pathStack = new ArrayList<TransferTask>();
	private int pageStart = 0;
	private int pageSize = 50;
	protected int listOffset = 0;
	protected int listCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appManager = AppState.application;
		// 创建界面
		setContentView(R.layout.lw_activity_cloud_file_move);
		pathNavigations = (LinearLayout) findViewById(R.id.pathNavigations);
		// The root folder's local path is "/", which the Move comparison relies on.
		currentFolder = new TransferTask("/", "retreat");
		currentFolder.setFileName("根目录");
		currentFolder.setStatus(0);
		currentFolder.setPriority(0);
		pathStack.clear();
		// The root is pushed before addPathItem so its breadcrumb gets level 1.
		pathStack.add(currentFolder);
		addPathItem();
		// Init manager
		ShareManagers.getInstance().reset();
		// Reset then init binds the singleton to this screen; onDestroy resets it again.
		ShareManagers.getInstance().init(this, this);
		// Set event listener
		findViewById(R.id.lw_btn_head_left).setOnClickListener(this);
		findViewById(R.id.btnMove).setOnClickListener(this);
		findViewById(R.id.btCancel).setOnClickListener(this);
		findViewById(R.id.btnCreateNewFolder).setOnClickListener(this);
		// Load ListView
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv);
		listView = refreshListView.getRefreshableView();
		View emptyView = getLayoutInflater().inflate(R.layout.empty, null);
		refreshListView.setEmptyView(emptyView);
		refreshListView
				.setOnLoadListener(new CloudMoveFileLoadListener(this));
		refreshListView
				.setOnRefreshListener(new CloudMoveFileRefreshListener(this));
		refreshListView.setOnItemClickListener(this);
		// 加载根目录数据
		folderAdapter = new CloudFileAdapter(this,
				new ArrayList<TransferTask>());
		// The folder list here is only for navigating, so editing is locked on the adapter.
		folderAdapter.lockEditing();
		folderAdapter.setItemClickListener(this);
		refreshListView.setAdapter(folderAdapter);
		// 8 is also the request code that dispatchResult sends to the link manager's
		// onFileListResult.
		actionCode = 8;
		ShareManagers.getInstance().getLinkManager()
				.loadDetail(currentFolder);
	}

	@Override
	protected void onDestroy() {
		ShareManagers.getInstance().reset();
		super.onDestroy();
	}

	@Override
	public final void dispatchResult(int requestCode, Bundle data,
			boolean success, String msg, Object result,
			ApiException exception) {
		switch (requestCode) {
		case 8:
			ShareManagers.getInstance().getLinkManager()
					.onFileListResult(success, result);
			break;
		case 9:
			// 新建文件夹
			ShareManagers.getInstance().getShareManager()
					.onResult(data, success, msg, result, exception);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lw_btn_head_left) {
			navigateUp();
		} else if (id == R.id.btCancel) {
			finish();
		} else if (id == R.id.btnCreateNewFolder) {
			// Creates the new folder inside the current one; its result comes back as request 9.
			ShareManagers
					.getInstance()
					.getShareManager()
					.showCreateDialog(currentFolder.getLocalPath() ,
							currentFolder.getStatus());
		}
		else if (id == R.id.btnMove){
			 String path = currentFolder.getLocalPath();
             String srcPath = null;
             // The source is taken from the first selection entry with at least two arguments,
             // whose second argument is a TransferTask; later entries are not checked.
             LinkedHashMap<String, Object[]> taskMap=SelectionCache.getInstance().getTaskArgs();
             for (String filePath : taskMap.keySet()) {
                 Object[] args = taskMap.get(filePath);
                 if (args.length >= 2) {
					srcPath = ((TransferTask) args[1]).getLocalPath();
					break;
                 }
             }
             boolean isInOriginalFolder = false;
             if (srcPath != null) {
				 String srcPrePath = PathUtil.getParentPath(srcPath);
				 // The target counts as the original folder when both source and target are "/",
				 // or when the target equals the source's parent, ignoring case. Example: source
				 // "/a/b.txt" has parent "/a", so target "/a" just shows the success toast and
				 // closes with no result set.
				 if("/".equalsIgnoreCase(srcPath) && "/".equalsIgnoreCase(path))
						isInOriginalFolder = true;
				 else if ((path + "/").equalsIgnoreCase(srcPrePath + "/"))
						isInOriginalFolder = true;
             }
             if(isInOriginalFolder){
                 DeviceFileUtils.showToast(CloudMoveFileActivity.this, getString(R.string.move_success));
                 finish();
			 }
             else {
                 // The original intent is reused to return the target path under "path".
                 Intent intent = getIntent();
                 intent.putExtra("path", currentFolder.getLocalPath());
           	  setResult(2014, intent);
                 finish();
			 }
		}
	}
	@Override
	public final void initContent() {
		handler = new CloudMoveFileHandler(this);
	}
	private void navigateUp() {
		int folderLevel = pathStack.size();
		// Example: stack [root, A, B] has size 3, so B and breadcrumb 2 are removed and
		// currentFolder becomes A at index 1. At the root there is no level to pop, and the screen
		// finishes.
		if (folderLevel > 1) {
			pathStack.remove(folderLevel - 1);
			currentFolder = pathStack.get(folderLevel - 2);
			pathNavigations.removeView(pathNavigations
					.getChildAt(folderLevel - 1));
			// Notify data changed
			folderAdapter.clear();
			folderAdapter.setNotifyOnChange(true);
			folderAdapter.notifyDataSetChanged();
			// Go to
			ShareManagers.getInstance().getLinkManager()
					.loadDetail(currentFolder);
		}
		if (folderLevel <= 1) {
			finish();
		}
	}

	/**
	 * 跳回路径导航中指定层级的目录
	 */
	void navigateToLevel(int level) {
		// level is 1-based. Example: 4 entries and level 2 removes entries 3 and 2, leaving root
		// and one folder, and currentFolder becomes pathStack.get(1).
		for (int size = pathStack.size(); size > level; size--) {
			pathStack.remove(size - 1);
			pathNavigations.removeView(pathNavigations.getChildAt(size - 1));
		}
		currentFolder = pathStack.get(level - 1);
		folderAdapter.clear();
		ShareManagers.getInstance().getLinkManager()
				.loadDetail(currentFolder);
	}

	void resetActionCode() {
		actionCode = 8;
	}

	private void addPathItem() {
		// Prepare tools
		int folderLevel = pathStack.size();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View block = layoutInflater.inflate(R.layout.folder_path_item, null);
		((TextView) block.findViewById(R.id.item_text)).setText(currentFolder
				.getFileName());
		block.setOnClickListener(new CloudMoveFileClickListener(this, folderLevel));
		// Update
		pathNavigations.addView(block);
	}

	@Override
	public final View getListView() {
		return null;
	}

	@Override
	public final void updateItem(TransferTask item, Integer position) {
		// Inserts at the top whatever the position argument, then refreshes the list.
		folderAdapter.insertItem(item, 0);
		showLoading();
	}

	@Override
	public final void markSelected(TransferTask item) {

	}

	public final CloudFileAdapter getFolderAdapter() {
		return folderAdapter;
	}

	@Override
	public final void showMenu(TransferTask item) {
		// Appends the item to the end of the list, then refreshes it.
		folderAdapter.addItem(item);
		showLoading();
	}

	@Override
	public final void showLoading() {
		// Called after every adapter change here; it also ends the pull-to-refresh animation.
		folderAdapter.setNotifyOnChange(true);
		folderAdapter.notifyDataSetChanged();
		// 停止刷新动画
		refreshListView.onRefreshComplete();
	}

	@Override
	public final void hideLoading() {

	}

	@Override
	public final ActivityTracker getAppContext() {
		return super.getAppContext();
	}

	@Override
	public final void detach() {
		// Detaching reloads the current folder's contents.
		ShareManagers.getInstance().getLinkManager()
				.loadDetail(currentFolder);
	}

	@Override
	public final Adapter getAdapter() {
		return folderAdapter;
	}

	/**
	 * 点击回退按钮时也回到上一层目录
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			navigateUp();
			return true;
		}
		// Consumes back only; back walks up a folder level or finishes at the root.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long itemId) {
		// List row numbers are one ahead of adapter positions, so row 1 maps to adapter item 0.
		position--;
		if (position < folderAdapter.getCount()) {
			TransferTask item = folderAdapter
					.getItem(position);
			// Only items with a positive file id are entered as folders; other clicks do nothing.
			if (item.getFileId() > 0) {
				currentFolder = item;
				pathStack.add(currentFolder);
				addPathItem();// 加了一个文件夹级别
				// Notify data changed
				folderAdapter.clear();

				// Go to

				ShareManagers.getInstance().getLinkManager()
						.loadDetail(currentFolder);
			}
		}
	}

}
