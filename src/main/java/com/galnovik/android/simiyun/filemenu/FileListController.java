/*
 * Loads the cloud file list for a selected item in several ways and puts the rows into the shared
 * CloudFileAdapter. Each load method first touches the loading flag. When checkLoginAndNetwork
 * reports true, it falls back to the local database with an off-line toast; otherwise it submits a
 * request task that is created once and re-armed with a new Bundle. Results come back through
 * onLoadFinished, which turns responses into TransferTask rows, prepares them in the database and
 * keeps the adapter sorted. The context passed in must be both a FileGridView and a
 * SelectionController.
 */
package com.galnovik.android.simiyun.filemenu;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudFileActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.account.FileComparator;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.sync.FileListLoader;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.task2.FilterTask;
import com.galnovik.android.simiyun.task2.SearchTask;
import com.galnovik.android.simiyun.task2.SingleFileListTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FileListController extends ListPage {
  TransferTask selectedItem;
  FilterTask typeLoader;
  SearchTask offlineLoader;
  SingleFileListTask detailLoader;
  /**
   * When 24, loadLocal queries by safebox id with no mime filter instead of by status.
   */
  int categoryCode;
  FileListLoader asyncLoader;
  /**
   * offset and pageSize are used only by loadLocal's database query.
   */
  private int offset = 0;
  private int pageSize = 10000;
  /**
   * Starts true, so the first load already calls exitEditMode; nothing in this class sets it back
   * to false.
   */
  public boolean loading = true;
  SelectionController host;

  public FileListController(Context paramContext) {
    context = paramContext;
    delegate = (FileGridView) paramContext;
    host = (SelectionController) paramContext;
  }

  /**
   * order and mode index the sort tables used by loadLocal and are also sent with the request.
   */
  public final void loadList(int order, int mode) {
    if (loading)
      host.exitEditMode();
    else
      loading = true;
    // A true result means no request is made: the local rows for type 0 are shown and the user is
    // told the app is off line.
    if (DeviceFileUtils.checkLoginAndNetwork(context)) {
      loadLocal(0, order, mode);
      host.clearSelection();
      DeviceFileUtils.showToast(context, context.getResources().getString(R.string.error_off_line));
      return;
    }
    TransferTask localTransferTask = selectedItem;
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("detail", localTransferTask);
    localBundle.putInt("limit", 10000);
    localBundle.putInt("order", order);
    localBundle.putInt("mode", mode);
    // SearchTask is built once; later calls re-arm it through initFromBundle.
    if (offlineLoader == null)
      offlineLoader = new SearchTask(localBundle, getHttpContext());
    else
      offlineLoader.initFromBundle(localBundle);
    getAppContext().submit(offlineLoader);
  }

  /**
   * Like loadList but through SingleFileListTask, and its off-line branch shows no local rows.
   */
  public final void loadOffline(int order, int mode) {
    if (loading)
      host.exitEditMode();
    else
      loading = true;
    if (DeviceFileUtils.checkLoginAndNetwork(context)) {
      host.clearSelection();
      DeviceFileUtils.showToast(context, context.getResources().getString(R.string.error_off_line));
      return;
    }
    TransferTask localTransferTask = selectedItem;
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("detail", localTransferTask);
    localBundle.putInt("limit", 10000);
    localBundle.putInt("order", order);
    localBundle.putInt("mode", mode);
    if (detailLoader == null)
      detailLoader = new SingleFileListTask(localBundle, getHttpContext());
    else
      detailLoader.parseArguments(localBundle);
    getAppContext().submit(detailLoader);
  }

  /**
   * type is the category code set by ItemClickListener, for example 1 for the image item; order
   * and mode are the sort values.
   */
  public final void loadByType(int type, int order, int mode) {
    if (loading)
      host.exitEditMode();
    else
      loading = true;
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("detail", selectedItem);
    // type 0 lists everything through the async loader
    if (type == 0) {
      // A new FileListLoader is made on every type 0 call rather than reused, so cancelTask can
      // reach only the most recent one.
      asyncLoader = new FileListLoader(context, localBundle);
      if (AppState.sdkVersion >= 11)
        asyncLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[] { false });
      else
        asyncLoader.execute(new Boolean[] { false });
      return;
    }
    // Only categories other than 0 reach this network check, so type 0 never takes the local
    // fallback.
    if (DeviceFileUtils.checkLoginAndNetwork(context)) {
      loadLocal(type, order, mode);
      host.clearSelection();
      DeviceFileUtils.showToast(context, context.getResources().getString(R.string.error_off_line));
      return;
    }
    localBundle.putInt("limit", 10000);
    localBundle.putInt("offset", 0);
    localBundle.putInt("type", type);
    localBundle.putInt("order", order);
    localBundle.putInt("mode", mode);
    if (typeLoader == null)
      typeLoader = new FilterTask(localBundle, getHttpContext());
    else
      typeLoader.parseArguments(localBundle);
    getAppContext().submit(typeLoader);
  }

  /**
   * Stops only the type 0 loader; submitted request tasks are not cancelled here.
   */
  public final void cancelTask() {
    if (asyncLoader != null)
      asyncLoader.cancel(true);
  }

  // fills the adapter from the local database
  private void loadLocal(int type, int order, int mode) {
    // Example: type 1, order 0, mode 1 reads mimeTypeFilters[1] and sortOrders[0][1]; each index
    // must fall inside its table.
    TransferTask item = selectedItem;
    String mimeType = AppConstants.mimeTypeFilters[type];
    String sortOrder = AppConstants.sortOrders[order][mode];
    List<TransferTask> list;
    if (categoryCode == 24)
      list = FileDbUtils.queryFiles(context, item.getSafeboxId(), false, offset, pageSize,
              false, sortOrder, null);
    else
      list = FileDbUtils.queryFiles(context, item.getStatus(), false, offset, pageSize,
              false, sortOrder, mimeType);
    ((CloudFileAdapter) getAdapter()).clear();
    Iterator<TransferTask> it = list.iterator();
    while (true) {
      // clearSelection runs only after every row has been added.
      if (!it.hasNext()) {
        ((CloudFileActivity) getActivity()).clearSelection();
        return;
      }
      TransferTask taskDetails = it.next();
      ((CloudFileAdapter) getAdapter()).addItem(taskDetails);
    }
  }

  /**
   * The selection is cleared before anything else. A null success result returns early, skipping
   * the second clearSelection and showLoading.
   */
  public final void onLoadFinished(boolean paramBoolean, Object result) {
    host.clearSelection();
    if (paramBoolean) {
      if (result == null)
        return;
      List<FileListResponse> items = (List<FileListResponse>) result;
      HashMap localHashMap = new HashMap();
      CloudFileAdapter localCloudFileAdapter = (CloudFileAdapter) getAdapter();
      localCloudFileAdapter.clear();
      // Paths still in the adapter after clear are keyed in lower case, so a new row whose path
      // differs from one of them only in letter case is skipped.
      int i = localCloudFileAdapter.getCount();
      for (int j = 0; j < i; j++)
        localHashMap.put(localCloudFileAdapter.getItem(j).getLocalPath().toLowerCase(),
                Integer.valueOf(j));
      for (FileListResponse file : items) {
        TransferTask localTransferTask2 = new TransferTask(file);
        if (!localHashMap.containsKey(localTransferTask2.getLocalPath().toLowerCase())) {
          // Only rows whose path is not in the map are prepared in the database and added.
          localTransferTask2.setConcurrency(1);
          localTransferTask2.setPriority(-1);
          FileDbUtils.prepareFile(context, localTransferTask2);
          localCloudFileAdapter.addItem(localTransferTask2);
          // The comparator reads the same two host values that ItemClickListener passes as mode
          // and order, and the adapter is re-sorted after each added row.
          FileComparator localFileComparator = new FileComparator();
          localFileComparator.setSortDescending(host.selectAll());
          localFileComparator.setSortField(host.getSelectedCount());
          localCloudFileAdapter.sort(localFileComparator);
        }
      }
      localHashMap.clear();
    }
    // the empty mark is decided again once the rows are in
    host.clearSelection();
    showLoading();
  }

  /**
   * Returns this so a selection and a load can be chained.
   */
  public final FileListController setSelectedItem(TransferTask taskDetails) {
    selectedItem = taskDetails;
    return this;
  }
}
