/*
 * Shows one cloud folder at a time in a pull-to-refresh swipe list hosted inside a
 * CloudTabActivity tab. BrowseState's file list works as a folder stack with the root at index 0.
 * Opening a folder pushes onto it, and goBack pops it, then asks the TransferManagers file list
 * controller to reload the folder now on top. Row buttons and the parent tab's bottom bar hand
 * selected items to controllers held by the TransferManagers singleton. Results come back through
 * dispatchResult, which routes each task number to the controller that made the request. onCreate
 * must run before onResume, since onResume uses the views and BrowseState root that onCreate sets
 * up.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.account.FileComparator;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.ShareLinkTask;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.task.thirdparty.ThirdPartyAppPicker;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;
import com.galnovik.android.simiyun.view.filter.ItemFilter;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullMode;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class CloudFileActivity extends BaseHttpActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ItemFilter, FileGridView,
		SelectionController {

	// 分页相关
	private int pageIndex = 0;
	// Passed as the page size to every loadByType call, so each folder load asks for up to 10000
	// entries at once.
	private int pageSize = 10000;
	// Stored by selectItem and returned by getSelectedCount; onResume also uses it as the sort
	// field when it re-sorts after inserting pending files.
	protected int selectedCount = 0;
	// Stored by setItemCount and returned by selectAll; it is the sort direction for the onResume
	// comparator and the third argument of loadByType.
	protected int sortOrder = 0;
	// Stored by toggleItem and returned by getItemCount; passed as the first argument of every
	// loadByType call.
	int itemCount = 0;
	// Stored by scrollTo and returned by getCurrentPosition; onCreate writes the same starting
	// value again.
	private int currentPosition = 8;
	
	// 布局相关
	public PullToRefreshSwipeListView refreshList;
	private View bottomTools;
	protected SwipeListView listView;
	private HeadBar headBar;
	// Created once, in the first onResume, so members that use it directly assume onResume has
	// already run.
	CloudFileAdapter adapter;
	// Host tab obtained from getParent(); it owns the bottom toolbar and its visibility.
	private CloudTabActivity tabActivity;
	
    private TextView dirCountView;
	private TextView fileCountView;

	// Adapter index last read from a row button's tag, set only by row-level actions.
	private int tappedPosition;

    // Returns null until the first onResume builds the adapter.
    @Override
    public final Adapter getAdapter() {
        return adapter;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		appManager = AppState.application;
		setContentView(R.layout.lw_activity_cloud_file);
		// The managers are reset and then bound to this activity before anything below reads a
		// controller from them.
		TransferManagers.getInstance().reset();
		TransferManagers.getInstance().init(this, this);
		
		// 当前位置
		currentPosition = 8;
		
		// 当前目录
		BrowseState browseState = BrowseState.getInstance();
		// A synthetic root entry; it becomes both the current folder and the only entry on the
		// folder stack, so goBack sees depth 1 here.
		TransferTask root = new TransferTask("/", "retreat");
		browseState.setCurrentFile(root);
		browseState.getFiles().clear();
		browseState.getFiles().add(root);
		
		// 绑定控件事件
		headBar = (HeadBar) findViewById(R.id.lw_headbar);
		// The cast requires this activity to run as a child of a CloudTabActivity; the bottom
		// toolbar comes from that parent.
		tabActivity = (CloudTabActivity) getParent();
		
		findViewById(R.id.btnSort).setOnClickListener(this);

		headBar.getRightTextView().setOnClickListener(this);
		headBar.getCenterButton().setOnClickListener(this);
		headBar.getLeftButton().setOnClickListener(this);

		bottomTools = tabActivity.getBottomTools();
		bottomTools.findViewById(R.id.btnBottomDelete)
				.setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomLink)
				.setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomRename)
				.setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomMove)
				.setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomDownload)
				.setOnClickListener(this);

		//list
		View footerView = this.getLayoutInflater().inflate(R.layout.lw_list_cloud_foot, null);
		refreshList = (PullToRefreshSwipeListView) findViewById(R.id.lv);
		View view = this.getLayoutInflater().inflate(R.layout.empty, null);
		refreshList.setEmptyView(view);
		TextView noFileTv = (TextView) findViewById(R.id.nofile_tv);
		noFileTv.setText(getResources().getText(R.string.no_file_bg_text));
		// Called here only to show the progress bar and hide the "no file" view until the first
		// load reports back.
		exitEditMode();
		
		listView = refreshList.getRefreshableView();
		// The footer carries the file and folder counts; it adds one row after the items, which
		// onItemClick has to skip.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.VISIBLE);
		listView.requestFocus();
		
		fileCountView = (TextView) footerView.findViewById(R.id.tvFileCount);
        dirCountView = (TextView) footerView.findViewById(R.id.tvDirCount);
		listView.setSwipeListViewListener(new CloudFileSwipeListener(this));
		listView.setOnItemClickListener(this);

		refreshList.setOnLoadListener(new CloudFileLoadListener(this));
        refreshList.setOnScrollListener(refreshList.getRefreshableView().getScrollListener());
        refreshList.setOnPullUpListener(new CloudFilePullUpListener(this));
		refreshList.setOnRefreshListener(new CloudFileRefreshListener(this));
		
		// 重置各任务
		TransferManagers.getInstance().getCreateFolderPage().setContext(this);
		TransferManagers.getInstance().getSortPopup().showSortPopup();
		TransferManagers.getInstance().getSearchController().initSearchBar();
		TransferManagers.getInstance().getDownloadTask().setContext(this);

	}

	@Override
	protected void onResume() {

		super.onResume();
		
		// The adapter and the first load happen only once; later resumes keep the list and only
		// apply the changes queued in BrowseState.
		if (adapter == null) {

			adapter = new CloudFileAdapter(this, new ArrayList<TransferTask>());
			
			// 统计文件数
			fileCountView.setText(new StringBuilder().append(
					0).append("个文件").toString());
			dirCountView.setText("0个文件夹");
			
			// 设置点击编辑
			adapter.setItemClickListener(this);
			listView.setAdapter(adapter);
			
			// 加载目录内容
			TransferManagers
					.getInstance()
					.getFileListController()
					.setSelectedItem(BrowseState.getInstance().getCurrentFile())
					.loadByType(itemCount, pageSize, sortOrder);
			
		}

		// 先清空BrowseState已删除文件
		// Clear the deleted files in the BrowseState in advance
		List<TransferTask> removeFiles = BrowseState.getInstance().getSelectedFiles();
		// Files queued as removed in BrowseState's selected list are dropped from the list shown
		// here.
		for (int i = 0; i < removeFiles.size(); i++) {
			adapter.removeItem(removeFiles.get(i));
		}
		
		// 增加已加入CloudFile的文件
		// Re-add the files being already added in the CloudFile
		List<TransferTask> files = BrowseState.getInstance().getPendingFiles();
		//增加粘贴过来的文件夹
		boolean hasInsert = false;
		TransferTask fileDir = BrowseState.getInstance().getCurrentFile();
		for (int i = 0; i < files.size(); i++) {
			TransferTask file = files.get(i);
			// Pending files are added only if they belong to the folder on screen and are not
			// already listed; files for other folders are still cleared below.
			if(file.getParentId()==fileDir.getId()){
				if(adapter.getPosition(file)<0){
					adapter.addItem(file);
					hasInsert = true;
				}
			}
		}
		
		// Sorting runs only when something was inserted, with the same direction and field used
		// elsewhere, so existing order is otherwise left alone.
		if(hasInsert){
			FileComparator comparator = new FileComparator();
			comparator.setSortDescending(sortOrder);
			comparator.setSortField(selectedCount);
			adapter.sort(comparator);
		}
		
		// Both queues are cleared so the same removals and insertions are not applied again on the
		// next resume.
		files.clear();
		removeFiles.clear();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("this is the first activity!");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// Loading is stopped before the managers are reset, so it cannot report into a cleared state.
		TransferManagers.getInstance().getFileListController().cancelTask();		
		TransferManagers.getInstance().reset();

		super.onDestroy();

	}

	// Routes a finished request to the controller that owns its task number; numbers not listed
	// fall through and are ignored.
	@Override
    public final void dispatchResult(int task, Bundle args,
            boolean success, String url, Object response,
            com.e.api.exception.ApiException error) {
        switch (task) {
        case 8:
            TransferManagers.getInstance().getDetailController().onLoadFinished(success, args, response);
            break;
        case 13:
            TransferManagers.getInstance().getDownloadTask().onDownloadFinished(args, success, error);
            break;
        case 9:
            TransferManagers.getInstance().getCreateFolderPage().onResult(args, success, url, response, error);
            break;
        case 10:
            TransferManagers.getInstance().getUploadPresenter().onResult(args, success, url, response, error);
            break;
        case 15:
            TransferManagers.getInstance().getRenameTask().onResult(args, success, url, response, error);
            break;
        case 16:
            TransferManagers.getInstance().getDeletePage().onDeleteResult(success, response);
            break;
        case 29:
            // The file list controller is pointed at the current folder again before it receives
            // the result, so the response applies to the folder now on screen.
            TransferManagers.getInstance().getFileListController().setSelectedItem(BrowseState.getInstance().getCurrentFile()).onLoadFinished(success, response);
            break;
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 51:
            // These task numbers share one handler, which gets the task number to tell the share
            // requests apart.
            TransferManagers.getInstance().getShareLinkTask().handleShareResult(task, success, response, error);
            break;
        case 39:
            TransferManagers.getInstance().getMoveFileTask().onResult(args, success, url, response, error);
            break;
        default:
            break;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A click past the last item (the footer, after the header row) is ignored unless in edit mode.
		if (position > adapter.getCount() && !adapter.isSelectionMode()) {
		    return;
        }
		// Maps the list position to an adapter index. For example, with 5 items, list positions 1
		// to 5 become indexes 0 to 4, and position 0 becomes -1 and is then clamped back to 0
		// below.
		position = position - 1;//减去偏移量1
		openItem(position >= 0 ? position : position + 1);
	}

	// In selection mode a tap toggles that item. Otherwise it either enters a folder, pushing it
	// on the BrowseState stack and reloading, or opens a file. Indexes at or past the item count
	// do nothing.
	public final void openItem(int position) {

		if (position < adapter.getCount()) {
			if (adapter.isSelectionMode()) {
				// 编辑模式中
				adapter.toggleSelection(position);
				// The right header text follows selection: "全选" while some items are unselected,
				// "取消" once all of them are; onClick reads this text to pick its next action.
				if (adapter.getSelectedCount() < adapter.getCount()) {
					headBar.getRightTextView().setText("全选");
				} else if (adapter.getSelectedCount() == adapter.getCount()) {
					headBar.getRightTextView().setText("取消");
				}
				headBar.getCenterTextView().setText(
						String.format(getResources().getString(
								R.string.lw_multi_selected_title),
								adapter.getSelectedCount()));
				TransferManagers
						.getInstance()
						.getBottomBarController()
						.updateToolbar(
								adapter.getSelectedItems().size(),
								adapter.getSelectedFolderCount());

			} else {

				// 非编辑模式
				TransferTask file = adapter.getItem(position);
				// A positive dir flag means a folder; the counts are zeroed until the new folder's
				// load updates them.
				if (file.getDirFlag() > 0) {

				    fileCountView.setText("0个文件");
	                dirCountView.setText("0个文件夹");
				    
					BrowseState browseState = BrowseState.getInstance();
					browseState.setCurrentFile(file);
					browseState.getFiles().add(file);
					
					// 云文件标题只显示到文件目录，不显示多层次目录
					if ("/".equalsIgnoreCase(file.getPath())) {
						headBar.getCenterTextView().setText(R.string.lw_clould_files);
						headBar.getCenterIcon().setVisibility(View.VISIBLE);
					} else {
						headBar.getCenterTextView().setText(file.getName());
						headBar.getCenterIcon().setVisibility(View.GONE);
					}
					
					this.listView.closeOpenedItems();
					// The old entries are cleared before the load, so the list does not show the
					// previous folder's items while the new one loads.
					adapter.clear();

					TransferManagers
						.getInstance()
						.getFileListController()
						.setSelectedItem(file)
						.loadByType(itemCount, pageSize, sortOrder);

				} else {

					// 打开文件
					List<TransferTask> files = new ArrayList<TransferTask>();
					
					// For an image file, the list passed on comes from getFoldersExcept(position)
					// instead of the single tapped file.
					if (file.getDirFlag() == 0L && file.isImage()) {
						files = adapter.getFoldersExcept(position);
					} else {
						files.add(file);
					}
					
					ThirdPartyAppPicker picker = TransferManagers.getInstance().getThirdPartyAppPicker();
					picker.promptDownload(files);
					
					// If the picker is waiting on a download, the detail screen is not opened now.
					if (picker.isPendingDownload()) {
						return;
					}

					Intent intent = new Intent(this, CloudFileDetailActivity.class);
					intent.putExtra("files", (ArrayList<TransferTask>) files);
					intent.putExtra("position", position);
					startActivityForResult(intent, 0);

				}

			}
		}
	}

	@Override
	public void onClick(View v) {

		List<TransferTask> selectedFiles = null;
		int viewId = v.getId();
		
		if (viewId == R.id.btnListDownload || 
				viewId == R.id.btnBottomDownload) {
			
			// Open swipe rows are closed with a near-zero animation time before the targets are
			// read and edit mode is reset, then the animation time is set to 0.
			listView.setAnimationTime(1L);
			listView.closeOpenedItems();
			listView.setAnimationTime(0L);
			// Row buttons act on the one tapped item; bottom bar buttons act on every selected
			// item.
			selectedFiles = this.getTargetFiles(viewId, R.id.btnListDownload, v);
			resetEditMode();
			TransferManagers.getInstance().getDownloadTask().addDownloads(selectedFiles);
			
		} else if (viewId == R.id.btnBottomMove || 
				   viewId == R.id.btnListMove)
		{
			selectedFiles = this.getTargetFiles(viewId, R.id.btnListMove, v);
			resetEditMode();
			TransferManagers.getInstance().getMoveFileTask().moveFiles(selectedFiles);
				
		} else if (viewId == R.id.btnBottomDelete || 
		           viewId == R.id.btnListDelete) 
		{
			selectedFiles = this.getTargetFiles(viewId, R.id.btnListDelete, v);
			resetEditMode();
			TransferManagers.getInstance().getDeletePage().confirmDelete(selectedFiles);
		} else if ((viewId == R.id.btnListRename)
				|| (viewId == R.id.btnBottomRename)) {

			TransferTask file = null;
			// A row rename takes the item from the button's tag. A bottom bar rename takes the
			// first selected item and needs at least one item selected.
			if (viewId == R.id.btnListRename) {
				// 只对单个文件重命名
				tappedPosition = (Integer) v.getTag();
				file = adapter.getItem(tappedPosition);
			} else {
				// 多选时取第一个选中的文件
				file = adapter.getSelectedItems().get(0);
				
			}

			// The file is captured before leaving edit mode, because leaving resets the adapter's
			// selection.
			leaveEditMode();
			TransferManagers.getInstance().getRenameTask().showRenameDialog();
			TransferManagers.getInstance().getRenameTask().setCurrentFile(file);
			TransferManagers.getInstance().getRenameTask().fillDialogText(file);
			
		} else if ((viewId == R.id.btnListLink)
				|| (viewId == R.id.btnBottomLink)) {
			
			selectedFiles = this.getTargetFiles(viewId, R.id.btnListLink, v);
			ShareLinkTask task = TransferManagers.getInstance().getShareLinkTask();
			task.setSelectedFiles(selectedFiles);
			task.showPopup();
			listView.closeOpenedItems();
			
		} else if (viewId == R.id.btnSort) {
			TransferManagers.getInstance().getSortPopup().showDropDown((View) v.getParent());
			v.setSelected(true);
		} else if (viewId == R.id.lw_head_btn_right) {
			// 右按钮
			if (adapter == null){
				return;
			}
			listView.closeOpenedItems();

			// Selected state mirrors whether the bottom tools were visible before this tap changes
			// the mode.
			v.setSelected(bottomTools.getVisibility() == View.VISIBLE);

			// The right header button is a three-state cycle driven by its own text. Any other
			// text enters selection mode and sets "全选". "全选" selects everything and sets "取消".
			// "取消" clears the selection, leaves selection mode and sets "编辑".
			if ("全选".equalsIgnoreCase(headBar.getRightTextView().getText()
					.toString())) {
				
				// 全部选中
				headBar.getRightTextView().setText("取消");
				adapter.selectAll();
				headBar.getCenterTextView().setText(
						String.format(getResources().getString(
								R.string.lw_multi_selected_title),
								adapter.getSelectedCount()));
				headBar.setCenterIconVisible(false);

				TransferManagers
						.getInstance()
						.getBottomBarController()
						.updateToolbar(
								adapter.getSelectedItems().size(),
								adapter.getSelectedFolderCount());

			} else if ("取消".equalsIgnoreCase(headBar.getRightTextView().getText()
					.toString())) {
				
				// 全部反选
				headBar.getRightTextView().setText("编辑");
				adapter.resetSelection();

				adapter.toggleSelectionMode();
				headBar.getCenterTextView().setText(R.string.lw_clould_files);
				headBar.setCenterIconVisible(true);
				tabActivity.setToolsVisible(adapter.isSelectionMode());
				BrowseState browseState = BrowseState.getInstance();
				// Below the root, the title shows the current folder's name instead of the root
				// title set just above.
				if (browseState.getFiles().size() > 1) {
					TransferTask file = browseState.getCurrentFile();
					headBar.getCenterTextView().setText(file.getName());
					headBar.setCenterIconVisible(false);
				}
				TransferManagers.getInstance().getBottomBarController().disableBottomButtons();
				
			} else {
				
				// 编辑
				headBar.setCenterIconVisible(false);
				headBar.getRightTextView().setText("全选");
				headBar.getCenterTextView().setText(
						String.format(getResources().getString(
								R.string.lw_multi_selected_title),
								adapter.getSelectedCount()));
				adapter.toggleSelectionMode();
				tabActivity.setToolsVisible(adapter.isSelectionMode());
				
				TransferManagers.getInstance().getBottomBarController().disableBottomButtons();
			}
			

			// Selection mode turns off pull-to-refresh and row swiping; normal mode restores swipe
			// mode 3 and pull from the start.
			if (adapter.isSelectionMode()) {
				refreshList.setMode(PullMode.DISABLED);
				refreshList.getRefreshableView().setSwipeEnabled(false);
				refreshList.getRefreshableView().setSwipeMode(0);
			} else {
				refreshList.getRefreshableView().setSwipeEnabled(true);
				refreshList.getRefreshableView().setSwipeMode(3);
				refreshList.setMode(PullMode.PULL_FROM_START);
			}

			this.listView.closeOpenedItems();
			
		} else if (viewId == R.id.lw_head_btn_center) {
			
			// 向当前目录创建文件夹
			if (BrowseState.getInstance().getFiles().size() > 1
					|| adapter.isSelectionMode()) {
				// 子目录或编辑模式中不创建文件夹
				return;
			}

			TransferManagers.getInstance().getCreateFolderPage().showCreateDialog(
					BrowseState.getInstance().getCurrentFile().getLocalPath(),
					BrowseState.getInstance().getCurrentFile().getStatus());
			
		} else if (viewId == R.id.lw_btn_head_left) {
			
			// 返回上一层目录
			goBack();
			
		}
	}

	// Returns a new one-item list when the clicked view is the row-level button, using the Integer
	// tag as the adapter index; otherwise returns the adapter's selected items.
	private List<TransferTask> getTargetFiles(int checkViewId, int viewId, View v) {

		List<TransferTask> files = null;
		
		if (checkViewId == viewId) {

			tappedPosition = (Integer) v.getTag();
			files = new ArrayList<TransferTask>();
			files.add(adapter.getItem(tappedPosition));

		} else {
			files = adapter.getSelectedItems();
		}

		return files;
	}

	// The "个文件" count is getCount() minus getFileCount(), and the "个文件夹" count is getFileCount().
	// For example, 12 items with getFileCount() of 3 show "9个文件" and "3个文件夹".
	public final void updateFileCounts() {

		// 统计文件数
	    fileCountView.setText(new StringBuilder().append(
	            adapter.getCount() - adapter.getFileCount()).append("个文件").toString());
	    dirCountView.setText(new StringBuilder().append(
	            adapter.getFileCount()).append("个文件夹").toString());
		adapter.setNotifyOnChange(true);
		adapter.notifyDataSetChanged();
		BrowseState.getInstance().getFiles().size();
	}

	// Same count refresh as updateFileCounts, but it also ends the pull-to-refresh indicator;
	// updateItem and showMenu call it after changing the list.
	@Override
	public final void showLoading() {
		
		// 统计文件数
	    fileCountView.setText(new StringBuilder().append(
	            adapter.getCount() - adapter.getFileCount()).append("个文件").toString());
	    dirCountView.setText(new StringBuilder().append(
	            adapter.getFileCount()).append("个文件夹").toString());
		adapter.setNotifyOnChange(true);
		adapter.notifyDataSetChanged();
		refreshList.onRefreshComplete();
		BrowseState.getInstance().getFiles().size();
	}

	@Override
	public final void initContent() { // ui初始化完成
		// The handler field is created here, after the UI is set up, rather than in onCreate.
		handler=new CloudFileHandler(this);
	}

	// Does nothing unless selection mode is on. It clears the selection, toggles the mode off,
	// hides the bottom tools, restores pull and swipe, then sets the title from the stack depth.
	private void leaveEditMode() {
		if (adapter != null && adapter.isSelectionMode()) {
			headBar.getRightTextView().setText("编辑");
			adapter.resetSelection();
			adapter.toggleSelectionMode();
			tabActivity.setToolsVisible(adapter.isSelectionMode());
			TransferManagers.getInstance().getBottomBarController().disableBottomButtons();

			if (adapter.isSelectionMode()) {
				refreshList.getRefreshableView().setSwipeEnabled(false);
				refreshList.setMode(PullMode.DISABLED);
				refreshList.getRefreshableView().setSwipeMode(0);
			} else {
				refreshList.getRefreshableView().setSwipeEnabled(true);
				refreshList.getRefreshableView().setSwipeMode(3);
				refreshList.setMode(PullMode.PULL_FROM_START);
			}
			BrowseState browseState = BrowseState.getInstance();
			if (browseState.getFiles().size() <= 1) {
				headBar.getCenterTextView().setText(R.string.lw_clould_files);
				headBar.getCenterIcon().setVisibility(View.VISIBLE);
				headBar.setCenterIconVisible(true);
			} else {
				headBar.getCenterTextView().setText(browseState.getCurrentFile().getName());
				headBar.setCenterIconVisible(false);
			}
		}
	}

	// Back first leaves selection mode if it is on, without changing folder. Otherwise it pops one
	// folder, or finishes the activity when already at the root.
	private void goBack() {
		
		if (adapter != null && adapter.isSelectionMode()) {
			
		    // 退出编辑模式，不回退文件夹
		    headBar.getRightTextView().setText("编辑");
			adapter.resetSelection();
			adapter.toggleSelectionMode();
			headBar.getCenterTextView().setText(R.string.lw_clould_files);
			headBar.setCenterIconVisible(true);
			this.tabActivity.setToolsVisible(adapter.isSelectionMode());
			TransferManagers.getInstance().getBottomBarController().disableBottomButtons();
			
			if (adapter.isSelectionMode()) {
				refreshList.setMode(PullMode.DISABLED);
				refreshList.getRefreshableView().setSwipeMode(0);
				refreshList.getRefreshableView().setSwipeEnabled(false);
			} else {
				refreshList.getRefreshableView().setSwipeEnabled(true);
				refreshList.getRefreshableView().setSwipeMode(3);
				refreshList.setMode(PullMode.PULL_FROM_START);
			}
			
			this.listView.closeOpenedItems();
			return;
		}
		
		// 回退到上一层目录
		final BrowseState browseState = BrowseState.getInstance();
		int size = browseState.getFiles().size();

		// 如果有上一级，则进入上一级目录，否则退出当前Activity
		if (size > 1) {

			// Pops the top folder and reloads its parent. For example, the stack [root, A, B] has
			// size 3, so B at index 2 is removed and A at index 1 becomes current and is loaded.
			browseState.getFiles().remove(size - 1);
			TransferTask backFileTask = browseState.getFiles().get(size - 2);
			browseState.setCurrentFile(backFileTask);
			headBar.getCenterTextView().setText(backFileTask.getName());
			headBar.getCenterIcon().setVisibility(View.INVISIBLE);
			this.listView.closeOpenedItems();
			adapter.clear();
			TransferManagers
					.getInstance()
					.getFileListController()
					.setSelectedItem(backFileTask)
					.loadByType(itemCount, pageSize, sortOrder);
		}

		// After popping back to depth 1, the root title and icon replace the folder name set just
		// above.
		if (browseState.getFiles().size() <= 1) {
			headBar.getCenterTextView().setText(R.string.lw_clould_files);
			headBar.getCenterIcon().setVisibility(View.VISIBLE);
		}

		// 已在根目录时退出TabActivity
		if (size <= 1) {
			// 停止列表加载
			TransferManagers.getInstance().getFileListController().cancelTask();

			// 退出TabActivity
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		Logger.info("onActivityResult", "aaaa");
		// Every result, including the one from the detail screen started in openItem, is passed on
		// to the managers.
		TransferManagers.getInstance().onActivityResult(requestCode, resultCode, intent);
			
	}

	@Override
	public final void updateItem(TransferTask file, Integer selection) {
		
		// The new item goes to the top of the list, and the selection argument is ignored.
		adapter.insertItem(file, 0);
		showLoading();
	}

	@Override
	public final void markSelected(TransferTask selectedFile) {
		// Drops the given item from the list without refreshing the counts.
		adapter.removeItem(selectedFile);
	}

	public final CloudFileAdapter getFileAdapter() {
		return adapter;
	}

	@Override
	public final void showMenu(TransferTask file) {
		// Appends the item at the end, then refreshes the counts and redraws the list.
		adapter.addItem(file);
		showLoading();
		
	}

	@Override
	public final ActivityTracker getAppContext() {
		return super.getAppContext();
	}

	@Override
	public final void detach() {
		BrowseState browseState = BrowseState.getInstance();
		TransferTask file = browseState.getCurrentFile();
		// Requests details for the folder on screen, not for a selected item; the result returns
		// through dispatchResult.
		TransferManagers.getInstance().getDetailController().loadDetail(file);
	}

	private void resetEditMode() {
		
		this.leaveEditMode();

		// leaveEditMode toggles the mode, so this branch forces it off and hides the tools if
		// selection mode is still on afterwards.
		if (adapter.isSelectionMode()) {
			adapter.exitSelectionMode();
			tabActivity.setToolsVisible(false);
			headBar.getRightTextView().setText("编辑");
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			goBack();
			return true;
		}
		// Back is consumed and routed through goBack, so it changes folder before it
		// ever closes the activity. Other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void hideLoading() {
		this.listView.closeOpenedItems();
	}

	@Override
	public final View getListView() {
		// Returns the parent tab's bottom toolbar, not the list view.
		return bottomTools;
	}


	@Override
	public final int getSelectedCount() {
		return selectedCount;
	}

	@Override
	public final void selectItem(int selectedCount) {
		this.selectedCount = selectedCount;
		
	}

	@Override
	public final int selectAll() {
		
		// Returns the sort direction value stored by setItemCount.
		return sortOrder;
	}

	@Override
	public final void setItemCount(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public final int getItemCount() {
		return itemCount;
	}

	@Override
	public final void toggleItem(int itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	public final int getCurrentPosition() {
		
		return currentPosition;
	}

	@Override
	public final void scrollTo(int currentPosition) {
		this.currentPosition = currentPosition;
		
	}

    @Override
    public final void exitEditMode() {
        // Shows the progress bar and hides the empty view; onCreate uses it before the first load.
        this.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        this.findViewById(R.id.no_file).setVisibility(View.GONE);
    }

    public final void hideProgress(boolean showEmpty) {

        this.findViewById(R.id.progressbar).setVisibility(View.GONE);
        if (showEmpty)
            this.findViewById(R.id.no_file).setVisibility(View.VISIBLE);
    }

    @Override
    public final void clearSelection() {
        // Once loading is done, the empty view is shown only when the adapter holds no items; the
        // progress bar is hidden either way.
        if (adapter.getCount() == 0) {
            this.hideProgress(true);
        } else {
            this.hideProgress(false);
        }
    }

    @Override
    public final boolean accepts(TransferTask file) {
        // Delegates to the adapter, so it reports whether the item is in the folder list on
        // screen.
        return adapter.containsItem(file);
    }

    @Override
    public final void onData(int task, Bundle args, String message,
            Object response) {
        super.onData(task, args, message, response);
    }
}
