/*
 * Requests the file list of one selected transfer item and passes the contents to a background
 * refresh of the cloud file adapter, but only if the answer still matches the selection.
 * loadDetail stores the item, puts it in the request Bundle under "detail", and submits a single
 * reused SingleFileListTask. onLoadFinished reads that key back from the returned Bundle to
 * compare statuses. The refresh is fed the activity's handler, adapter and current sort values.
 */
package com.galnovik.android.simiyun.filemenu;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudFileActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.sync.RefreshFileListTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.task2.SingleFileListTask;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView;

import java.util.List;

public final class DetailController extends ListPage {
  TransferTask selectedItem;
  /**
   * Created by the first loadDetail and reused afterwards with new arguments.
   */
  SingleFileListTask detailLoader;

  public DetailController(Context paramContext, FileGridView fileGridView) {
    context = paramContext;
    delegate = fileGridView;
  }

  public final void loadDetail(TransferTask taskDetails) {
    selectedItem = taskDetails;
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("detail", taskDetails);
    if (detailLoader == null)
      detailLoader = new SingleFileListTask(localBundle, getHttpContext());
    else
      detailLoader.parseArguments(localBundle);
    AppState.application.submit(detailLoader);
  }

  /**
   * The flag comes first here, then the request Bundle. A false flag only shows loading; a null
   * result returns at once.
   */
  public final void onLoadFinished(boolean paramBoolean, Bundle paramBundle, Object result) {
    if (paramBoolean) {
      if (result == null)
        return;
      // The result must be a FileListResponse; its contents list is what gets shown.
      List<FileListResponse> list = ((FileListResponse) result).contents;
      TransferTask localObject = (TransferTask) paramBundle.getSerializable("detail");
      int i = localObject.getStatus();
      // a result for an item that is no longer selected only ends the refresh
      if (selectedItem.getStatus() != i) {
        ((PullToRefreshSwipeListView) getActivity().findViewById(R.id.lv)).onRefreshComplete();
      } else {
        Object localObject1 = null;
        CloudFileAdapter localCloudFileAdapter = null;
        int j = 0;
        int k = 0;
        // Outside a CloudFileActivity the task gets a null handler and adapter and zero sort
        // values.
        if ((context instanceof CloudFileActivity)) {
          CloudFileActivity localCloudFileActivity = (CloudFileActivity) context;
          localObject1 = localCloudFileActivity.getHandler();
          localCloudFileAdapter = localCloudFileActivity.getFileAdapter();
          j = localCloudFileActivity.selectAll();
          k = localCloudFileActivity.getSelectedCount();
        }
        RefreshFileListTask localRefreshFileListTask = new RefreshFileListTask((Handler) localObject1,
                localCloudFileAdapter, j, k);
        // executeOnExecutor exists only from API level 11; older devices use execute with the same
        // list and status arguments.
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
