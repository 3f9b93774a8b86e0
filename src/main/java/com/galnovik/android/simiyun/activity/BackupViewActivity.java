/*
 * Shows the backup listing of cloud photos or videos as a swipeable, pull-to-refresh list, with
 * folder navigation, multi-select editing, and row or bottom-bar file actions. onCreate resets and
 * wires the TransferManagers singleton and seeds the BrowseState navigation stack with a root
 * entry. onResume rebuilds the adapter and asks the backup controller to load the current folder.
 * Finished requests come back through dispatchResult, which hands each one to the matching
 * manager, and those managers call back into the list through the interface methods here.
 * BrowseState is shared state: its files list is the folder stack, and its selected and pending
 * lists are applied to the adapter on resume and then cleared.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;
import com.galnovik.android.simiyun.view.filter.ItemFilter;
import com.galnovik.android.simiyun.task.ShareLinkTask;
import com.galnovik.android.simiyun.task.BottomBarController;
import com.galnovik.android.simiyun.filemenu.BackupController;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.task.thirdparty.ThirdPartyAppPicker;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.account.FileComparator;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullMode;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Several interface getters and setters below only read or write the paging, sort and media fields
 * of this class, not adapter state.
 */
public class BackupViewActivity extends BaseHttpActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ItemFilter,
		FileGridView, SelectionController {
	protected SwipeListView swipeListView;
	public PullToRefreshSwipeListView pullToRefreshListView;// 带刷新的swipelistview
	private HeadBar headBar;// 自定义标题栏
	private View bottomTools;// 底部操作栏
	private TextView tvFileCount;// 底部文件的个数
	private TextView tvDirCount;// 底部文件夹的个数
	CloudFileAdapter adapter;
	/**
	 * Media code for the listing: 71 for photos (the default) and 73 for videos; onResume picks
	 * the head bar title from it, and scrollTo overwrites it.
	 */
	private int mediaType = 71;// 默认显示类型
	int pageNumber = 0;
	/**
	 * Passed as the first argument to loadBackups when entering or leaving a folder.
	 */
	int pageSize = 10000;
	/**
	 * Stored by selectItem and used by onResume as the sort field when new uploads are merged in.
	 */
	protected int folderId = 0;
	/**
	 * Stored by setItemCount; used as a loadBackups argument and as the sort direction in
	 * onResume.
	 */
	protected int pageOffset = 0;
	/**
	 * 1 for photos and 3 for videos; onResume loads with loadBackups only when it is 1, and calls
	 * loadDefault otherwise.
	 */
	private int fileKind = 1;
	/**
	 * Row index read from the view tag by the last per-row button action.
	 */
	private int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lw_activity_photo_backup_view);
		// Any value other than "photo" or "video", including a missing extra, keeps the photo
		// defaults set on the fields.
		String type = getIntent().getStringExtra("type");

		// Reset comes before init so managers left by an earlier screen carry no state; onDestroy
		// resets again.
		TransferManagers.getInstance().reset();
		TransferManagers.getInstance().init(this, this);
		if ("photo".equals(type)) {
			mediaType = 71;
			fileKind = 1;
		} else if ("video".equals(type)) {
			mediaType = 73;
			fileKind = 3;
		}
		BrowseState state = BrowseState.getInstance();
		TransferTask rootFile = new TransferTask("/",
				"retreat");
		state.setCurrentFile(rootFile);
		// Clearing before adding leaves the stack holding only the root, and the back button
		// closes the page when the stack is down to one entry.
		state.getFiles().clear();
		state.getFiles().add(rootFile);
		headBar = (HeadBar) findViewById(R.id.lw_headbar);

		this.findViewById(R.id.btnSort).setOnClickListener(this);

		headBar.getRightTextView().setOnClickListener(this);
		headBar.getLeftButton().setOnClickListener(this);
		bottomTools = findViewById(R.id.llBottomTools);
		bottomTools.findViewById(R.id.btnBottomDelete).setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomLink).setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomRename).setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomMove).setOnClickListener(this);
		bottomTools.findViewById(R.id.btnBottomDownload).setOnClickListener(
				this);
		View footView = getLayoutInflater().inflate(
				R.layout.lw_list_cloud_foot, null);
		pullToRefreshListView = (PullToRefreshSwipeListView) findViewById(R.id.lv);
		View empty = getLayoutInflater().inflate(R.layout.empty, null);
		pullToRefreshListView.setEmptyView(empty);
		TextView fileEmpty = (TextView) findViewById(R.id.nofile_tv);
		fileEmpty.setText(getResources().getText(R.string.no_file_bg_text));
		// Shows the progress bar and hides the no-file view until a load reports back through
		// updateEmptyState.
		exitEditMode();
		swipeListView = pullToRefreshListView.getRefreshableView();
		// The footer holds the file and folder counts that showLoading and onResume write into.
		swipeListView.addFooterView(footView);
		footView.setVisibility(View.VISIBLE);
		swipeListView.requestFocus();
		tvFileCount = (TextView) footView.findViewById(R.id.tvFileCount);
		tvDirCount = (TextView) footView.findViewById(R.id.tvDirCount);
		swipeListView.setSwipeListViewListener(new BackupSwipeListener(this));

		swipeListView.setOnItemClickListener(this);
		pullToRefreshListView
				.setOnScrollListener(pullToRefreshListView.getRefreshableView().getScrollListener());
		
		// Each listener is a helper class that holds this activity and calls back into it.
		pullToRefreshListView.setOnPullUpListener(new BackupRefreshListener(this));
		pullToRefreshListView.setOnLoadListener(new BackupLoadListener(this));
		pullToRefreshListView.setOnRefreshListener(new BackupViewRefreshListener(this));
		
		TransferManagers.getInstance().getSortPopup().showSortPopup();
		TransferManagers.getInstance().getCreateFolderPage().setContext(this);
	}

	/**
	 * Positions at or beyond the adapter count are ignored.
	 */
	public final void openItem(int position) {
		if (position < adapter.getCount()) {
			// 第一种情况，多选模式
			if (adapter.isSelectionMode()) {
				// A tap toggles the row, and the right button then reads 全选 while some rows are
				// unselected and 取消 once all are; for example, 5 of 5 selected gives 取消.
				adapter.toggleSelection(position);
				if (adapter.getSelectedCount() < adapter.getCount()) {
					headBar.getRightTextView().setText("全选");
				} else if (adapter.getSelectedCount() == adapter.getCount()) {
					headBar.getRightTextView().setText("取消");
				}

				String title2 = String
						.format(getResources().getString(
								R.string.lw_multi_selected_title), adapter
								.getSelectedCount());
				headBar.getCenterTextView().setText(title2);
				List<TransferTask> selections = adapter
						.getSelectedItems();
				Integer dirCount = adapter.getSelectedFolderCount();
				Integer fileCount = adapter.getSelectedFileCount();
				BottomBarController manager = TransferManagers.getInstance().getBottomBarController();
				manager.updateToolbar(selections.size(), fileCount);
			} else {
				TransferTask item = adapter.getItem(position);
				// 进入文件夹
				if (item.getFileId() > 0) {
					// A positive file id marks a folder: the counts reset to zero, the item is
					// pushed on the BrowseState stack and made current, and its contents replace
					// the list.
					tvFileCount.setText(Integer.toString(0) + "个文件");
					tvDirCount.setText(Integer.toString(0) + "个文件夹");
					BrowseState state = BrowseState.getInstance();
					state.setCurrentFile(item);
					state.getFiles().add(item);
					// An entry whose path is "/" gets the backup title; any other folder shows its
					// own name.
					if ("/".equalsIgnoreCase(item
							.getLocalPath())) {
						headBar.getCenterTextView().setText(
								R.string.photo_back_view_title);
						headBar.getCenterIcon().setVisibility(View.GONE);
					} else {
						headBar.getCenterTextView().setText(item.getFileName());
						headBar.getCenterIcon().setVisibility(View.GONE);
					}
					swipeListView.closeOpenedItems();
					// The list is cleared before the load, so rows from the previous folder are
					// not shown while results are pending; they arrive later through
					// dispatchResult.
					adapter.clear();
					BackupController controller = TransferManagers
							.getInstance().getBackupController().setSelectedItem(item);
					controller.loadBackups(pageSize, pageOffset, 0);
				} else {
					List<TransferTask> selections = new ArrayList<TransferTask>();
					// A shared item with id 0 opens together with the adapter's folders, leaving
					// out the tapped position; any other non-folder item opens alone.
					if (item.getFileId() == 0 && item.isShared()) {
						List<TransferTask> folders = adapter
								.getFoldersExcept(position);
						selections = folders;
					} else {
						selections.add(item);
					}
					ThirdPartyAppPicker picker = TransferManagers
							.getInstance().getThirdPartyAppPicker();
					picker.promptDownload(selections);
					// The picker may take over as a download; the detail screen starts only when
					// no download is pending, and it receives the list and the tapped position.
					if (!picker.isPendingDownload()) {
						Intent intent = new Intent(this,
								CloudFileDetailActivity.class);
						// put the selected files in the intent
						intent.putExtra("files",
								(ArrayList<TransferTask>) selections);
						intent.putExtra("position", position);
						this.startActivityForResult(intent, 0);
					}
				}
			}
		}
	}

	@Override
	public final void dispatchResult(int requestCode, Bundle bundle,
			boolean result, String message, Object sub, ApiException error) {
		// Routes each finished request by its code to the manager that issued it; unknown codes
		// are dropped.
		switch (requestCode) {
		case 13:
			TransferManagers.getInstance().getDownloadTask().onDownloadFinished(bundle, result, error);
			// continues into case 9
		case 9:
			TransferManagers.getInstance().getCreateFolderPage().onResult(bundle, result, message,
					sub, error);
			break;
		case 10:
			TransferManagers.getInstance().getUploadPresenter().onResult(bundle, result, message,
					sub, error);
			break;
		case 15:
			TransferManagers.getInstance().getRenameTask().onResult(bundle, result, message,
					sub, error);
			break;
		case 16:
			TransferManagers.getInstance().getDeletePage().onDeleteResult(result, sub);
			break;
		case 29:
			// The controller is rebound to BrowseState's current folder before the result is
			// passed on; case 71 uses whatever item the controller already holds.
			TransferManagers.getInstance().getBackupController()
					.setSelectedItem(BrowseState.getInstance().getCurrentFile())
					.onLoadFinished(bundle, result, sub);
			break;
		// All of these share-related codes go to one handler, which receives the code so it can
		// tell them apart.
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 51:
			TransferManagers.getInstance().getShareLinkTask().handleShareResult(requestCode, result, sub, error);
			break;
		case 39:
			TransferManagers.getInstance().getMoveFileTask().onResult(bundle, result, message,
					sub, error);
			break;
		case 71:
			TransferManagers.getInstance().getBackupController().onLoadFinished(bundle, result, sub);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh adapter on every resume means the list is rebuilt from the controller's load
		// each time the screen comes back.
		adapter = new CloudFileAdapter(BackupViewActivity.this,
				new ArrayList<TransferTask>());
		
		TextView footFileTextView = tvFileCount;
		TextView footDirTextView = tvDirCount;
		footFileTextView.setText(Integer.toString(0) + "个文件");
		footDirTextView.setText(Integer.toString(0) + "个文件夹");
		adapter.setItemClickListener(this);
		swipeListView.setAdapter(adapter);
		BackupController controller = null;
		if (1 == fileKind) {
			controller = TransferManagers.getInstance().getBackupController()
					.setSelectedItem(BrowseState.getInstance().getCurrentFile());
			// This call passes pageOffset, pageNumber and fileKind, while the folder loads in
			// openItem and onClick pass pageSize, pageOffset and 0.
			controller.loadBackups(pageOffset, pageNumber, fileKind);
		} else {
			controller = TransferManagers.getInstance().getBackupController()
					.setSelectedItem(BrowseState.getInstance().getCurrentFile());
			controller.loadDefault();
		}
		// Files recorded in BrowseState's selected list are removed from the new adapter.
		List<TransferTask> removedFiles = BrowseState.getInstance()
				.getSelectedFiles();
		for (int i = 0; i < removedFiles.size(); i++) {
			adapter.removeItem(removedFiles.get(i));
		}
		boolean hasNewUpload = false;
		List<TransferTask> updatedFiles = BrowseState.getInstance()
				.getPendingFiles();
		TransferTask curRootNode = BrowseState.getInstance().getCurrentFile();
		for (int i = 0; i < updatedFiles.size(); i++) {
			TransferTask curFile = updatedFiles.get(i);
			// A pending file is added only when its priority equals the current folder's status
			// and the adapter does not already hold it (getPosition below zero).
			if (curFile.getPriority() == curRootNode.getStatus()) {
				int position = adapter.getPosition(curFile);
				if (position < 0) {
					adapter.addItem(curFile);
					hasNewUpload = true;
				}
			}
		}
		// Sorting runs only when something was added; pageOffset sets the direction and folderId
		// the field, as stored by setItemCount and selectItem.
		if (hasNewUpload) {
			FileComparator sorter = new FileComparator();
			int sortOrder = pageOffset;
			int sortType = folderId;
			
			sorter.setSortDescending(sortOrder);
			sorter.setSortField(sortType);
			adapter.sort(sorter);
		}
		// Both lists are cleared, so each removal or addition is applied on one resume only.
		updatedFiles.clear();
		removedFiles.clear();
		if (mediaType == 73) {
			headBar.getCenterTextView().setText(R.string.video_back_view_title);
		} else if (mediaType == 71) {
			headBar.getCenterTextView().setText(R.string.photo_back_view_title);
		}
	}

	/**
	 * Does nothing unless the adapter exists and is in selection mode. The swipe and pull settings
	 * then follow the mode the adapter reports after the toggle: swipe mode 3 with
	 * pull-from-start, or swipe mode 0 with pulling disabled.
	 */
	private void leaveEditMode() {
		if (adapter != null && adapter.isSelectionMode()) {
			headBar.getRightTextView().setText("编辑");
			adapter.resetSelection();

			adapter.toggleSelectionMode();
			TransferManagers.getInstance().getBottomBarController().disableBottomButtons();
			if (adapter.isSelectionMode()) {
				pullToRefreshListView.getRefreshableView()
						.setSwipeEnabled(false);
				pullToRefreshListView.setMode(PullMode.DISABLED);
				pullToRefreshListView.getRefreshableView()
						.setSwipeMode(0);
			} else {
				pullToRefreshListView.getRefreshableView()
						.setSwipeEnabled(true);
				pullToRefreshListView.getRefreshableView()
						.setSwipeMode(3);
				pullToRefreshListView
						.setMode(PullMode.PULL_FROM_START);
			}
			BrowseState state = BrowseState.getInstance();
			// A stack of one entry is the root and gets the backup title; deeper stacks show the
			// current folder's name.
			if (state.getFiles().size() <= 1) {
				headBar.getCenterTextView().setText(
						R.string.photo_back_view_title);
				headBar.getCenterIcon().setVisibility(View.GONE);
				headBar.setCenterIconVisible(false);
			} else {
				TransferTask file = state
						.getCurrentFile();
				headBar.getCenterTextView().setText(file.getFileName());
				headBar.setCenterIconVisible(false);
			}
		}
	}

	@Override
	public final boolean accepts(TransferTask source) {
		// True when the adapter already holds source.
		return adapter.containsItem(source);
	}

	@Override
	public final int getSelectedCount() {
		// Returns folderId, the value stored by selectItem.
		return folderId;
	}

	@Override
	public final void selectItem(int folderId) {
		this.folderId = folderId;
	}

	@Override
	public final int selectAll() {
		// Returns pageOffset, the value stored by setItemCount.
		return pageOffset;
	}

	@Override
	public final void setItemCount(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	@Override
	public final int getItemCount() {
		// Returns fileKind, the value stored by toggleItem.
		return fileKind;
	}

	@Override
	public final void toggleItem(int fileKind) {
		this.fileKind = fileKind;
	}
	
    @Override
    public final Adapter getAdapter() {
        return adapter;
    }

	@Override
	public final void exitEditMode() {
		// The counterpart of updateEmptyState, which hides the progress bar again.
		findViewById(R.id.lw_back_view_progressbar).setVisibility(View.VISIBLE);
		findViewById(R.id.no_file).setVisibility(View.GONE);
	}

	/**
	 * A false argument only hides the progress bar and leaves the no-file view as it was.
	 */
	public final void updateEmptyState(boolean isEmpty) {
		findViewById(R.id.lw_back_view_progressbar).setVisibility(View.GONE);
		if (isEmpty) {
			findViewById(R.id.no_file).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void clearSelection() {
		// Chooses the empty state from the adapter count alone.
		if (adapter.getCount() == 0) {
			updateEmptyState(true);
		} else {
			updateEmptyState(false);
		}
	}

	@Override
	public final int getCurrentPosition() {
		// Returns mediaType, which scrollTo sets and onResume reads to choose the title.
		return mediaType;
	}

	@Override
	public final void scrollTo(int position) {
		this.mediaType = position;

	}

	@Override
	public final void updateItem(TransferTask source, Integer position) {
		// Puts source at the top of the list whatever position is passed, then refreshes the
		// counts and the list.
		adapter.insertItem(source, 0);
		showLoading();
	}

	@Override
	public final void showMenu(TransferTask source) {
		// Appends source at the end, then refreshes the counts and the list.
		adapter.addItem(source);
		showLoading();
	}

	@Override
	public final void markSelected(TransferTask source) {
		adapter.removeItem(source);
	}

	@Override
	public final void showLoading() {
		TextView footFileTextView = tvFileCount;
		TextView footDirTextView = tvDirCount;
		// The total minus adapter.getFileCount() is shown as files, and getFileCount itself as
		// folders; 10 rows with getFileCount 3 show 7个文件 and 3个文件夹.
		int fileCount = adapter.getCount() - adapter.getFileCount();
		footFileTextView.setText(Integer.toString(fileCount) + "个文件");
		footDirTextView.setText(adapter.getFileCount() + "个文件夹");
		adapter.setNotifyOnChange(true);
		adapter.notifyDataSetChanged();
		// Ends any pull-to-refresh in progress, so each load result stops the spinner.
		pullToRefreshListView.onRefreshComplete();
		int count = BrowseState.getInstance().getFiles()
				.size();
	}

	@Override
	public final void hideLoading() {
		// Only closes swiped-open rows.
		swipeListView.closeOpenedItems();

	}

	public final CloudFileAdapter getFileAdapter() {
		return adapter;
	}

	private void resetSelection() {
		// leaveEditMode runs first; exitSelectionMode is a second step that runs only if the
		// adapter still reports selection mode afterwards.
		leaveEditMode();
		if (adapter.isSelectionMode()) {
			adapter.exitSelectionMode();
			headBar.getRightTextView().setText("编辑");
		}
	}

	@Override
	public final void detach() {
		TransferTask currentFile = BrowseState.getInstance().getCurrentFile();
		// Asks the backup controller to show the details of the folder now current in BrowseState.
		TransferManagers.getInstance().getBackupController().showDetail(currentFile);
	}

	@Override
	public final View getListView() {
		// Returns the bottom toolbar view.
		return bottomTools;
	}

	/**
	 * 当列表项目点击时触发
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position shifts down by one before opening, except 0, which stays 0: position 3
		// opens item 2, and positions 0 and 1 both open item 0. In selection mode larger positions
		// pass this check too, and openItem ignores them.
		if (position <= adapter.getCount() || adapter.isSelectionMode()) {
			int pos = position - 1;
			if (pos < 0) {
				pos = position;
			}
			openItem(pos);
		}
	}

	@Override
	public final void initContent() {
		// Installs the handler that receives this screen's messages.
		this.handler = new BackupViewHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels the file list task and resets the managers, undoing the reset and init done in
		// onCreate.
		TransferManagers.getInstance().getFileListController().cancelTask();
		TransferManagers.getInstance().reset();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Per-row buttons (btnList...) carry their row index in the view tag and act on that one
		// item; bottom-bar buttons act on the adapter's current selection.
		int id = view.getId();
		List<TransferTask> selectedFiles = new ArrayList<TransferTask>();
		if (id == R.id.btnListDownload || id == R.id.btnBottomDownload) {
			// The animation time is 1 only for this close and then set to 0, so open rows shut
			// almost at once before the download is queued.
			swipeListView.setAnimationTime(1L);
			swipeListView.closeOpenedItems();
			swipeListView.setAnimationTime(0L);
			if (id == R.id.btnListDownload) {
				selectedPosition = (Integer) view.getTag();
				selectedFiles.add(adapter.getItem(selectedPosition));
			} else {
				selectedFiles = adapter.getSelectedItems();
			}
			// The files are taken before this reset, which clears the adapter's selection.
			resetSelection();

			TransferManagers.getInstance().getDownloadTask().addDownloads(selectedFiles);
		} else if (id == R.id.btnBottomMove || id == R.id.btnListMove) {
			if (id == R.id.btnListMove) {
				selectedPosition = (Integer) view.getTag();
				selectedFiles.add(adapter.getItem(selectedPosition));
			} else {
				selectedFiles = adapter.getSelectedItems();
			}
			resetSelection();
			TransferManagers.getInstance().getMoveFileTask().moveFiles(selectedFiles);
		} else if (id == R.id.btnBottomDelete || id == R.id.btnListDelete) {
			if (id == R.id.btnListDelete) {
				selectedPosition = (Integer) view.getTag();
				selectedFiles.add(adapter.getItem(selectedPosition));
			} else {
				selectedFiles = adapter.getSelectedItems();
			}
			resetSelection();
			TransferManagers.getInstance().getDeletePage().confirmDelete(selectedFiles);
		} else if (id == R.id.btnListRename || id == R.id.btnBottomRename) {
			TransferTask target;
			if (id == R.id.btnListRename) {
				selectedPosition = (Integer) view.getTag();
				target = adapter.getItem(selectedPosition);
			} else {
				// The bottom rename acts on the first selected item only.
				target = adapter.getSelectedItems().get(0);
			}
			// Edit mode is left before the rename dialog opens; the dialog then gets its target
			// file and text.
			leaveEditMode();
			TransferManagers.getInstance().getRenameTask().showRenameDialog();
			TransferManagers.getInstance().getRenameTask().setCurrentFile(target);
			TransferManagers.getInstance().getRenameTask().fillDialogText(target);
		} else if (id == R.id.btnListLink || id == R.id.btnBottomLink) {
			// Unlike download, move and delete, sharing keeps the current selection mode.
			selectedFiles = collectSelected(id, R.id.btnListLink, view);
			ShareLinkTask linkDialog = TransferManagers.getInstance().getShareLinkTask();
			linkDialog.setSelectedFiles(selectedFiles);
			linkDialog.showPopup();
			swipeListView.closeOpenedItems();
		} else {
			if (id == R.id.btnSort) {
				// The sort drop-down is anchored to the sort button's parent, and the button is
				// marked selected.
				View parent = (View) view.getParent();
				TransferManagers.getInstance().getSortPopup().showDropDown(parent);
				view.setSelected(true);
			} else if (R.id.lw_head_btn_right == id) {
				// The right head-bar button cycles by its current text: 全选 selects everything and
				// shows 取消, 取消 clears the selection and leaves selection mode showing 编辑, and any
				// other text enters selection mode showing 全选.
				if (adapter != null) {
					swipeListView.closeOpenedItems();
					// The button's selected state mirrors whether the bottom toolbar was visible
					// before this tap.
					view.setSelected(bottomTools.getVisibility() == View.VISIBLE);
					if ("全选".equalsIgnoreCase(headBar
							.getRightTextView().getText().toString())) {
						headBar.getRightTextView().setText(
								"取消");
						adapter.selectAll();
						String title2 = String.format(getResources()
								.getString(R.string.lw_multi_selected_title),
								adapter.getSelectedCount());
						headBar.getCenterTextView().setText(title2);
						headBar.setCenterIconVisible(false);
						List<TransferTask> selections = adapter
								.getSelectedItems();
						Integer dirCount = adapter.getSelectedFolderCount();
						Integer fileCount = adapter.getSelectedFileCount();
						BottomBarController manager = TransferManagers
								.getInstance().getBottomBarController();
						manager.updateToolbar(selections.size(), fileCount);
					} else if ("取消"
							.equalsIgnoreCase(headBar.getRightTextView()
									.getText().toString())) {
						headBar.getRightTextView().setText("编辑");
						adapter.resetSelection();
						adapter.toggleSelectionMode();
						headBar.getCenterTextView().setText(
								R.string.photo_back_view_title);
						headBar.setCenterIconVisible(false);
						setBottomToolsVisible(adapter.isSelectionMode());
						BrowseState state = BrowseState.getInstance();
						// Below the root, the title shows the current folder's name instead of the
						// backup title.
						if (state.getFiles().size() > 1) {
							TransferTask file = state
									.getCurrentFile();
							headBar.getCenterTextView().setText(
									file.getFileName());
							headBar.setCenterIconVisible(false);
						}
						TransferManagers.getInstance().getBottomBarController().disableBottomButtons();
					} else {
						headBar.setCenterIconVisible(false);
						headBar.getRightTextView().setText("全选");
						String title2 = String
								.format(getResources().getString(
										R.string.lw_multi_selected_title),
										adapter.getSelectedCount());
						headBar.getCenterTextView().setText(title2);
						adapter.toggleSelectionMode();
						setBottomToolsVisible(adapter.isSelectionMode());
						TransferManagers.getInstance().getBottomBarController().disableBottomButtons();
					}
					// Selection mode turns off swiping and pulling, so row gestures do not compete
					// with taps that toggle selection.
					if (adapter.isSelectionMode()) {
						pullToRefreshListView.setMode(PullMode.DISABLED);
						pullToRefreshListView.getRefreshableView()
								.setSwipeEnabled(false);
						pullToRefreshListView.getRefreshableView()
								.setSwipeMode(0);
					} else {
						pullToRefreshListView.getRefreshableView()
								.setSwipeEnabled(true);
						pullToRefreshListView.getRefreshableView()
								.setSwipeMode(3);
						pullToRefreshListView
								.setMode(PullMode.PULL_FROM_START);
					}
					swipeListView.closeOpenedItems();
				}
			} else if (R.id.lw_btn_head_left == id) {
				// In selection mode the left button leaves it, as 取消 does; otherwise it goes up
				// one folder.
				if (adapter != null && adapter.isSelectionMode()) {
					headBar.getRightTextView().setText("编辑");
					adapter.resetSelection();
					adapter.toggleSelectionMode();
					headBar.getCenterTextView().setText(
							R.string.photo_back_view_title);
					headBar.setCenterIconVisible(false);
					TransferManagers.getInstance().getBottomBarController().disableBottomButtons();
					if (adapter.isSelectionMode()) {
						pullToRefreshListView.setMode(PullMode.DISABLED);
						pullToRefreshListView.getRefreshableView()
								.setSwipeMode(0);
						pullToRefreshListView.getRefreshableView()
								.setSwipeEnabled(false);
					} else {
						pullToRefreshListView.getRefreshableView()
								.setSwipeEnabled(true);
						pullToRefreshListView.getRefreshableView()
								.setSwipeMode(3);
						pullToRefreshListView
								.setMode(PullMode.PULL_FROM_START);
					}
					swipeListView.closeOpenedItems();
				} else {
					// 返回上一级目录，已在根目录时关闭页面
					BrowseState state = BrowseState.getInstance();
					int count = state.getFiles().size();
					// With a stack of 3, the entry at index 2 is dropped, and index 1 becomes
					// current and is reloaded.
					if (count > 1) {
						state.getFiles().remove(
								count - 1);
						TransferTask file = state.getFiles()
								.get(count - 2);
						state.setCurrentFile(file);
						headBar.getCenterTextView().setText(file.getFileName());
						headBar.getCenterIcon().setVisibility(View.GONE);

						swipeListView.closeOpenedItems();
						adapter.clear();
						BackupController controller = TransferManagers
								.getInstance().getBackupController()
								.setSelectedItem(file);
						controller.loadBackups(pageSize, pageOffset, 0);
					}
					if (state.getFiles().size() <= 1) {
						headBar.getCenterTextView().setText(
								R.string.photo_back_view_title);
						headBar.getCenterIcon().setVisibility(View.GONE);
					}
					// count was read before the pop, so the page closes only when the tap happened
					// at the root.
					if (count <= 1) {
						finish();
					}
				}
			}
		}
	}

	private void setBottomToolsVisible(Boolean visible) {
		if (visible) {
			bottomTools.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden toolbar takes no layout space.
			bottomTools.setVisibility(View.GONE);
		}
	}

	private List<TransferTask> collectSelected(int viewId, int targetId,
			View view) {
		List<TransferTask> selections;
		// A per-row button id gives a one-item list from the row tag; any other id gives the
		// adapter's selected items.
		if (viewId == targetId) {
			selectedPosition = (Integer) view.getTag();
			selections = new ArrayList<TransferTask>();
			selections.add(adapter
					.getItem(selectedPosition));
		} else {
			selections = adapter.getSelectedItems();
		}
		return selections;
	}
}
