/*
 * Starts file-list requests for the selected transfer item and hands their results to a background
 * refresh of the activity's file adapter. The load methods put the item into a Bundle under
 * "detail", along with paging and sort values. Each kind of task is built once, then re-armed with
 * the new Bundle and submitted. onLoadFinished reads the same "detail" key back to tell whether
 * the result still matches the selection. The busy flag is shared by both load methods and is
 * cleared only through resetBusy.
 */
package com.galnovik.android.simiyun.filemenu;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.BackupViewActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.sync.RefreshFileListTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.task2.ListFileTask;
import com.galnovik.android.simiyun.task2.PagedFileListTask;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView;

import java.util.List;

public final class BackupController extends ListPage {
  /**
   * Item whose files are listed; each request copies it into its Bundle, and onLoadFinished
   * compares its status with the one echoed back.
   */
  private TransferTask selectedItem;
  private PagedFileListTask listLoader;
  private ListFileTask backupLoader;
  /**
   * Set by the first load after resetBusy; while it stays set, later loads make the activity leave
   * edit mode before requesting again.
   */
  private boolean busy;

  /**
   * Returns this so the selection can be set and a load started in one chained call.
   */
  public final BackupController setSelectedItem(TransferTask taskDetails) {
    selectedItem = taskDetails;
    return this;
  }

  public BackupController(Context paramContext, FileGridView fileGridView) {
    context = paramContext;
    delegate = fileGridView;
  }

  public final void resetBusy() {
    busy = false;
  }

  /**
   * Requests up to 10000 entries from offset, sorted by sortColumn in sortDirection and without
   * deleted entries, through the paged loader. When busy is set, the context must be a
   * BackupViewActivity or the cast fails.
   */
  public final void loadBackups(int sortColumn, int offset, int sortDirection) {
    if (busy)
      ((BackupViewActivity) context).exitEditMode();
    else
      busy = true;
    TransferTask taskDetails = selectedItem;
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("detail", taskDetails);
    localBundle.putInt("limit", 10000);
    localBundle.putInt("offset", offset);
    localBundle.putInt("order", sortColumn);
    localBundle.putInt("mode", sortDirection);
    localBundle.putBoolean("includeDeleted", false);
    // The loader is built on the first call and afterwards only given new arguments, so one paged
    // list task object serves every request of this controller.
    if (listLoader == null)
      listLoader = new PagedFileListTask(localBundle, getHttpContext());
    else
      listLoader.parseArguments(localBundle);
    getAppContext().submit(listLoader);
  }

  /**
   * Switches the selection and resubmits the paged loader with only the item in its Bundle; no
   * limit, offset or sort values are put.
   */
  public final void showDetail(TransferTask taskDetails) {
    selectedItem = taskDetails;
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("detail", selectedItem);
    if (listLoader == null)
      listLoader = new PagedFileListTask(localBundle, getHttpContext());
    else
      listLoader.parseArguments(localBundle);
    AppState.application.submit(listLoader);
  }

  /**
   * Same request as loadBackups with fixed values (offset 0, order 0, mode 1), but through the
   * separate ListFileTask loader.
   */
  public final void loadDefault() {
    if (busy)
      ((BackupViewActivity) context).exitEditMode();
    else
      busy = true;
    TransferTask localTransferTask = selectedItem;
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("detail", localTransferTask);
    localBundle.putInt("limit", 10000);
    localBundle.putInt("offset", 0);
    localBundle.putInt("order", 0);
    localBundle.putInt("mode", 1);
    localBundle.putBoolean("includeDeleted", false);
    if (backupLoader == null)
      backupLoader = new ListFileTask(localBundle, getHttpContext());
    else
      backupLoader.loadArguments(localBundle);
    getAppContext().submit(backupLoader);
  }

  /**
   * A true flag means a result has arrived; false only shows the loading state. A null result
   * returns without ending the refresh.
   */
  public final void onLoadFinished(Bundle paramBundle, boolean paramBoolean, Object result) {
    if (paramBoolean) {
      if (result == null)
        return;
      List<FileListResponse> list = null;
      // A result that is not a List leaves list null, and that null is passed on to the refresh
      // task.
      if ((result instanceof List))
        list = (List<FileListResponse>) result;
      TransferTask localObject = (TransferTask) paramBundle.getSerializable("detail");
      int i = localObject.getStatus();
      // a result for an item that is no longer selected only ends the refresh
      if (selectedItem.getStatus() != i) {
        ((PullToRefreshSwipeListView) getActivity().findViewById(R.id.lv)).onRefreshComplete();
      } else {
        Handler localHandler = null;
        CloudFileAdapter localCloudFileAdapter = null;
        int j = 0;
        int k = 0;
        // Outside a BackupViewActivity the refresh task gets a null handler and adapter and zero
        // for both sort values.
        if ((context instanceof BackupViewActivity)) {
          BackupViewActivity backupViewActivity = (BackupViewActivity) context;
          localHandler = backupViewActivity.getHandler();
          localCloudFileAdapter = backupViewActivity.getFileAdapter();
          j = backupViewActivity.selectAll();
          k = backupViewActivity.getSelectedCount();
        }
        RefreshFileListTask localRefreshFileListTask = new RefreshFileListTask(localHandler,
                localCloudFileAdapter, j, k);
        // executeOnExecutor exists only from API level 11, so older devices fall back to execute;
        // the list and the item status are the task's two arguments.
        if (AppState.sdkVersion >= 11)
          localRefreshFileListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] {
                  list, Integer.valueOf(i) });
        else
          localRefreshFileListTask.execute(new Object[] { list, Integer.valueOf(i) });
      }
    } else {
      showLoading();
    }
  }
}
