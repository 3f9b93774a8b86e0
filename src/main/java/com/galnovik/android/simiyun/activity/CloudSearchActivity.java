/*
 * Shows cloud-file search results in a pull-to-refresh swipe list, lets the user open folders from
 * those results, and routes network results to the UserManagers sub-managers. onCreate builds the
 * views and seeds pathStack with a root entry. The first onResume creates the adapter and submits
 * the intent's query through startSearch. Results come back through dispatchResult, which updates
 * the result bar and hands each result to a manager by request type; the managers then call back
 * through updateItem, showMenu, markSelected and clearSelection to fill the adapter.
 * currentFolder, pathStack and cloudAdapter are shared by opening, going back and the action
 * buttons.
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

import com.e.api.FileListResponse;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.task.ShareLinkTask;
import com.galnovik.android.simiyun.managers.UserManagers;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.FileTypeUtil;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;
import com.galnovik.android.simiyun.view.filter.ItemFilter;
import com.galnovik.android.simiyun.widget.EmptyView;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView;
import com.galnovik.android.simiyun.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class CloudSearchActivity extends BaseHttpActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ItemFilter, FileGridView,
		SelectionController {

	private HeadBar headBar;
	public PullToRefreshSwipeListView pullRefreshList;
	protected SwipeListView swipeListView;

	CloudFileAdapter cloudAdapter;
	// Passed as the page size to every folder load; together with pageNumber it asks for one very
	// large page.
	int pageSize = 10000;
	// Read and written only through getSelectedCount and selectItem.
	protected int pageStart = 0;
	// The page index passed to loadOffline and loadList; setItemCount changes it.
	protected int pageNumber = 0;

	String searchQuery;

	// Index 0 is always the search-result root entry and the last element mirrors currentFolder;
	// openItem pushes and goBack pops.
	List<TransferTask> pathStack;
	TransferTask currentFolder;
	private View emptyView;

	// Only stored and returned through toggleItem and getItemCount.
	private int sortType = 0;

	// Only stored and returned through scrollTo and getCurrentPosition; starts at 8.
	private int pageLimit = 8;
	
	// Replaced in the first onResume, where a missing "searchType" extra gives modeMulti rather
	// than this default.
	Integer searchType = AppConstants.modeSingle;

	private int selectedPosition;

	private CloudTabActivity tabActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared manager set is cleared before it is bound to this activity, so no state from
		// another screen carries over.
		UserManagers.getInstance().reset();
		UserManagers.getInstance().setContext(this);

		appManager = AppState.application;
		setContentView(R.layout.lw_search);
		headBar = (HeadBar) findViewById(R.id.lw_headbar);
		headBar.getLeftButton().setOnClickListener(this);
		View footView = getLayoutInflater().inflate(
				R.layout.lw_list_cloud_foot, null);

		pullRefreshList = (PullToRefreshSwipeListView) findViewById(R.id.lv);
		EmptyView emptyViewObj = new EmptyView(this);
		pullRefreshList.setEmptyView(emptyViewObj
				.getView());

		emptyViewObj.setEmptyText(getResources()
				.getText(R.string.lw_no_search_result).toString());
		emptyViewObj
				.setEmptyImage(Integer.valueOf(R.drawable.lw_disk_search_no_data));

		swipeListView = pullRefreshList.getRefreshableView();
		swipeListView.addFooterView(footView);
		footView.setVisibility(View.VISIBLE);
		swipeListView.requestFocus();
		// Both counters live in the list footer and are rewritten by showLoading after each
		// change.
		fileCountView = (TextView) footView.findViewById(R.id.tvFileCount);
		dirCountView = (TextView) footView.findViewById(R.id.tvDirCount);

		swipeListView.setSwipeListViewListener(new CloudSearchSwipeListener(this));

		pullRefreshList.setOnLoadListener(new CloudSearchLoadListener(this));
		pullRefreshList.setOnScrollListener(pullRefreshList.getRefreshableView().getScrollListener());
		pullRefreshList.setOnPullUpListener(new CloudSearchPullUpListener(this));
		pullRefreshList.setOnRefreshListener(new CloudSearchRefreshListener(this));

		// The stack is cleared below anyway, so a new search always starts from a single root
		// entry.
		if (pathStack == null) {
			pathStack = new ArrayList<TransferTask>();
		}

		// 保存文件根目录
		TransferTask folder = new TransferTask("/", "retreat");
		// This name becomes the head bar title when goBack returns to the root entry.
		folder.setFileName("搜索结果");
		currentFolder = folder;
		pathStack.clear();
		pathStack.add(folder);
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		findViewById(R.id.no_file).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is built only once per instance, so returning from the detail activity does
		// not run the search again.
		if (cloudAdapter == null) {
			cloudAdapter = new CloudFileAdapter(this, new ArrayList<TransferTask>());
			fileCountView.setText((0) + "个文件");
			dirCountView.setText("0" + "个文件夹");
			cloudAdapter.setItemClickListener(this);
			swipeListView.setAdapter(cloudAdapter);
			
			searchType = getIntent().getIntExtra("searchType",  AppConstants.modeMulti);
			String queryString = getIntent().getStringExtra("query");
			// With a null or empty query nothing is submitted, and the list stays empty with zero
			// counts.
			if(queryString != null && !"".equals(queryString)) {
				searchQuery = queryString;
				startSearch(true, "搜索中...");
			}
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public final void onData(int type, Bundle requestParams, String path,
			Object responseData) {
		super.onData(type, requestParams, path, responseData);
	}

	@Override
	protected void onDestroy() {
		UserManagers.getInstance().reset();
		super.onDestroy();
	}

	@Override
	public final void dispatchResult(int type, Bundle requestParams,
			boolean status, String path, Object value, ApiException e) {
		// Type 8 unwraps FileListResponse.contents and falls through to 24, so both give
		// showSearchResult a list. Type 13 has no break, so after the quota manager the same
		// result also reaches handleShareResult.
		switch (type) {
		case 8:
			FileListResponse resp = (FileListResponse) value;
			value = resp.contents;
		case 24:
			showSearchResult(status, value);
			
			UserManagers.getInstance().getAccountManager().onLoadFinished(status, value);
			break;
		case 13:
			UserManagers.getInstance().getQuotaManager().onDownloadFinished(
					requestParams, status, e);
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 51:
			UserManagers.getInstance().getLoginManager().handleShareResult(type, status, value, e);
			break;
		case 15:
			UserManagers.getInstance().getSettingsManager().onResult(requestParams, status, path, value, e);
			break;
		case 16:
			UserManagers.getInstance().getProfileManager().onDeleteResult(status, value);
			break;
		case 39:
			// Refreshing is turned off before the token manager handles the type-39 result.
			UserManagers.getInstance().getTokenManager().disableRefresh();
			UserManagers.getInstance().getTokenManager().onResult(requestParams, status, path, value, e);
			break;
		// Handled like type 24, except the session manager receives the result.
		case 50:
			showSearchResult(status, value);
			
			UserManagers.getInstance().getSessionManager().onLoadFinished(status, value);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UserManagers mgr = UserManagers.getInstance();
		switch (requestCode) {
		// Request code 2014 goes to the token manager's folder-pick handler; every other code is
		// ignored.
		case 2014:
			mgr.getTokenManager().onPickFolderResult(resultCode, data);
			break;

		default:
			break;
		}
	}

	// Shows the hint, sets the user manager's ascending flag to isNew, and submits the query with
	// currentFolder as the target; the answer arrives later through dispatchResult.
	public final void startSearch(Boolean isNew, String loadingHint) {
		String query = searchQuery;		
		showSearchBar(loadingHint);
		
		UserManagers userManager = UserManagers.getInstance();
		userManager.getUserManager().ascending = isNew;

		userManager.getUserManager().setTarget(currentFolder).submit(query, searchType.intValue());
	}
	
	// A successful non-null result must be a List; with three items the bar reads 搜索结果（3）. A
	// success with null leaves the bar unchanged, and a failure shows 搜索失败.
	private void showSearchResult(Boolean success, Object responseData) {
		if (success) {
			if(responseData != null) {
				showSearchBar("搜索结果（" + ((List<?>)responseData).size() + "）");
			}
		} else {
			showSearchBar("搜索失败");
		}
	}
	
	private void showSearchBar(String text) {
		findViewById(R.id.search_result_bar).setVisibility(View.VISIBLE);
		TextView textView = (TextView)findViewById(R.id.searching_text);
		textView.setText(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Only clicks on a row's front view open anything.
		if (v.getId() == R.id.lw_list_item_cloud_front) {
			// openItem checks position < count again, so in selection mode a click at or past the
			// end (the footer) still does nothing.
			if (position < cloudAdapter.getCount()
					|| cloudAdapter.isSelectionMode()) {
				openItem(position);
			}
		}
	}

	// In selection mode a click toggles the row. A file with a positive id is treated as a folder:
	// it is pushed, the title changes and its contents load into the cleared adapter. Any other
	// file opens the detail screen.
	public final void openItem(int position) {
		if (position < cloudAdapter.getCount()) {
			if (cloudAdapter.isSelectionMode()) {
				cloudAdapter.toggleSelection(position);
			} else {
				TransferTask file = cloudAdapter.getItem(position);
				// With fileId 42 the item is pushed and loaded as a folder; with 0 or a negative
				// id it opens the detail screen.
				if (file.getFileId() > 0) {
					fileCountView.setText("0个文件");
					dirCountView.setText("0个文件夹");
					
					currentFolder = file;
					this.pathStack.add(file);
					
					if ("/".equalsIgnoreCase(file.getLocalPath())) {
						// 当前是网盘根目录
						headBar.getCenterTextView().setText(R.string.lw_clould_files);
					} else {
						headBar.getCenterTextView().setText(file.getFileName());
					}
					
					// Swiped rows are closed and the old results removed before the new folder's
					// items arrive through the manager callbacks.
					swipeListView.closeOpenedItems();
					cloudAdapter.clear();
					
					UserManagers.getInstance().getUserManager().ascending = true;
					showSearchBar("搜索中...");
					
					UserManagers.getInstance().getAccountManager().setSelectedItem(file).loadOffline(pageSize, pageNumber);
					
				} else {
					// 连续浏览图片
					List<TransferTask> files = new ArrayList<TransferTask>();
					// Only an image with id 0 sends the list from getFoldersExcept, so the detail
					// screen can page through it; anything else is sent alone.
					if(file.getFileId() == 0 && FileTypeUtil.isImageFile(file.getFileName())) {
						files = cloudAdapter.getFoldersExcept(position);
					} else {
						files.add(file);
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
	@SuppressWarnings("unchecked")
	public void onClick(View v) {
		// Row buttons act on the single row whose position is in the view tag. Bottom-bar buttons
		// act on the adapter's selected items.
		List<TransferTask> selectedFiles = null;
		int id = v.getId();

		if (id == R.id.btnListDownload || id == R.id.btnBottomDownload) {
			swipeListView.closeOpenedItems();
			selectedFiles = getSelectedFiles(id,
					R.id.btnListDownload, v);
			// The files are gathered before clearSelection2 leaves selection mode.
			clearSelection2();

			UserManagers.getInstance().getQuotaManager().addDownloads(selectedFiles);
		} else if (id == R.id.btnListMove || id == R.id.btnBottomMove) {
			selectedFiles = getSelectedFiles(id, R.id.btnListMove, v);
			clearSelection2();
			UserManagers.getInstance().getTokenManager().moveFiles(selectedFiles);
		} else if (id == R.id.btnListDelete || id == R.id.btnBottomDelete) {
			selectedFiles = getSelectedFiles(id, R.id.btnListDelete, v);
			clearSelection2();
			UserManagers.getInstance().getProfileManager().confirmDelete(selectedFiles);
		} else if (id == R.id.btnListRename || id == R.id.btnBottomRename) {
			TransferTask file;
			// The bottom rename button uses the first selected item, so at least one item must be
			// selected or get(0) throws.
			if (id == R.id.btnListRename) {
				selectedPosition = (Integer) v.getTag();
				file = cloudAdapter
						.getItem(selectedPosition);
			} else {
				file = cloudAdapter.getSelectedItems().get(0);
			}

			UserManagers.getInstance().getSettingsManager().showRenameDialog();
			UserManagers.getInstance().getSettingsManager().setCurrentFile(file);
			UserManagers.getInstance().getSettingsManager().fillDialogText(file);
		} else if (id == R.id.btnListLink || id == R.id.btnBottomLink) {
			// Sharing a link keeps selection mode on and only closes swiped rows.
			selectedFiles = getSelectedFiles(id, R.id.btnListLink, v);
			ShareLinkTask loginManager = UserManagers
					.getInstance().getLoginManager();
			loginManager.setSelectedFiles(selectedFiles);
			loginManager.showPopup();
			swipeListView.closeOpenedItems();
		} else if (id == R.id.lw_btn_head_left) {
			goBack();
		}
	}

	// When resId matches listResId the click came from a row button, whose tag must be an Integer
	// position; that position is also saved in selectedPosition.
	private List<TransferTask> getSelectedFiles(int resId, int listResId, View v) {
		List<TransferTask> selectedFiles;
		if (resId == listResId) {
			selectedPosition = (Integer) v.getTag();
			selectedFiles = new ArrayList<TransferTask>();
			selectedFiles.add(cloudAdapter
					.getItem(selectedPosition));
		} else {
			selectedFiles = cloudAdapter.getSelectedItems();
		}
		return selectedFiles;
	}

	// Both counters come from adapter counts: with 12 items and getFileCount() of 5, the footer
	// reads 7个文件 and 5个文件夹. The list is then redrawn and the pull-to-refresh spinner ends.
	@Override
	public final void showLoading() {
		fileCountView.setText((cloudAdapter.getCount() - cloudAdapter
				.getFileCount()) + "个文件");
		dirCountView.setText(cloudAdapter.getFileCount() + "个文件夹");

		cloudAdapter.setNotifyOnChange(true);
		cloudAdapter.notifyDataSetChanged();
		pullRefreshList.onRefreshComplete();

		BrowseState.getInstance().getFiles().size();
	}

	@Override
	public final void initContent() {
		// Sets the handler field that the base activity's requests use to deliver results here.
		handler = new CloudSearchHandler(this);
	}

	// index is the size before popping. [root, A, B] pops B and reloads A with loadOffline. [root,
	// A] pops A and reloads the root with loadList. [root] alone cancels the account task and
	// finishes.
	private void goBack() {
		int index = pathStack.size();
		if (index > 1) {
			UserManagers.getInstance().getUserManager().ascending = true;
			showSearchBar("搜索中...");
			pathStack.remove(index - 1);
			TransferTask retreatFolder = pathStack.get(index - 2);
			currentFolder = retreatFolder;
			headBar.getCenterTextView().setText(
					retreatFolder.getFileName());
			swipeListView.closeOpenedItems();
			cloudAdapter.clear();

			if (pathStack.size() == 1) {
				// 退到网盘跟目录
				UserManagers.getInstance().getAccountManager().setSelectedItem(retreatFolder).loadList(pageSize, pageNumber);
			} else {
				UserManagers.getInstance().getAccountManager().setSelectedItem(retreatFolder).loadOffline(pageSize, pageNumber);
			}
		}

		// Because index is the size before popping, this runs only when nothing was popped.
		if (index <= 1) {
			UserManagers.getInstance().getAccountManager().cancelTask();
			finish();
		}
	}

	// Both counters are assigned in onCreate from the footer view.
	private TextView fileCountView;

	private TextView dirCountView;

	// The result argument is ignored; the file is put at the top and the footer counts refreshed.
	@Override
	public final void updateItem(TransferTask file, Integer result) {
		cloudAdapter.insertItem(file, 0);
		showLoading();
	}

	@Override
	public final void markSelected(TransferTask file) {
		cloudAdapter.removeItem(file);
	}

	// Appends the item, then refreshes the counts and redraws.
	@Override
	public final void showMenu(TransferTask menu) {
		cloudAdapter.addItem(menu);
		showLoading();
	}

	@Override
	public final ActivityTracker getAppContext() {
		return super.getAppContext();
	}

	@Override
	public final View getListView() {
		return emptyView;
	}

	@Override
	public final int getSelectedCount() {
		return pageStart;
	}

	@Override
	public final void selectItem(int p1) {
		this.pageStart = p1;
	}

	@Override
	public final int selectAll() {
		return pageNumber;
	}

	@Override
	public final void setItemCount(int p1) {
		this.pageNumber = p1;
	}

	@Override
	public final int getItemCount() {
		return sortType;
	}

	@Override
	public final void toggleItem(int p1) {
		this.sortType = p1;
	}

	@Override
	public final int getCurrentPosition() {
		return pageLimit;
	}

	@Override
	public final void scrollTo(int p1) {
		this.pageLimit = p1;
	}

	// Shows the progress bar and hides the no-file view, the reverse of showEmptyState.
	@Override
	public final void exitEditMode() {
		findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		findViewById(R.id.no_file).setVisibility(View.GONE);
	}

	// Does nothing outside selection mode; the tab tools are hidden only when tabActivity is set.
	private void clearSelection2() {
		if (cloudAdapter.isSelectionMode()) {
			cloudAdapter.resetSelection();
			if (tabActivity != null) {
				tabActivity.setToolsVisible(false);
			}
		}
	}
	
	// The progress bar is always hidden; isShow decides only whether the no-file view appears.
	public final void showEmptyState(boolean isShow){
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		
		if (isShow) {
			findViewById(R.id.no_file).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.no_file).setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void clearSelection() {
		// With an empty adapter the no-file view is shown, otherwise it is hidden; the progress
		// bar is hidden either way.
		if(cloudAdapter.getCount()==0){
			showEmptyState(true);
		}else{
			showEmptyState(false);
		}
	}

	// True when the adapter already holds the file.
	@Override
	public final boolean accepts(TransferTask file) {
		return cloudAdapter.containsItem(file);
	}

	@Override
	public final void detach() {
	}

	@Override
	public final Adapter getAdapter() {
		return cloudAdapter;
	}

	// Back first leaves selection mode. Otherwise it goes up one folder, and at the root it
	// finishes; the key is always consumed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cloudAdapter != null && cloudAdapter.isSelectionMode()) {
				clearSelection2();
			} else {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Only closes swiped rows; the list and counters are left as they are.
	@Override
	public final void hideLoading() {
		swipeListView.closeOpenedItems();
	}
}
