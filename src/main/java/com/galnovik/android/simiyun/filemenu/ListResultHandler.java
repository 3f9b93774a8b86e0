/*
 * Fetches the contents of several folders at once and routes each answer to one page of a pager
 * adapter, chosen by the folder's name. loadItems submits one SingleFileListTask per item and
 * records how many are outstanding. onRequestFinished counts each reply down and asks the
 * PagedView context to reload when none remain.
 */
package com.galnovik.android.simiyun.filemenu;

import android.content.Context;
import android.os.Bundle;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.adapter.NewsListAdapter;
import com.galnovik.android.simiyun.adapter.NewsPagerAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.task2.SingleFileListTask;
import com.galnovik.android.simiyun.view.PagedView;

import java.util.ArrayList;
import java.util.List;

public final class ListResultHandler extends ListPage {
  /**
   * Set to the number of requests loadItems submitted; each reply, successful or not, lowers it by
   * one.
   */
  private int pendingCount = 0;
  private boolean loading = false;
  private PagedView callback;
  private NewsPagerAdapter adapters;

  public ListResultHandler(Context paramContext) {
    context = paramContext;
    callback = (PagedView) paramContext;
    adapters = ((NewsPagerAdapter) callback.getPager());
  }

  /**
   * A null list submits nothing and leaves the count as it was.
   */
  public final void loadItems(List<TransferTask> transferTasks) {
    if (transferTasks != null) {
      pendingCount = transferTasks.size();
      for (TransferTask localTransferTask : transferTasks) {
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("detail", localTransferTask);
        SingleFileListTask localSingleFileListTask = new SingleFileListTask(localBundle,
                getHttpContext());
        AppState.application.submit(localSingleFileListTask);
      }
    }
  }

  public final void onRequestFinished(boolean paramBoolean, Object result) {
    pendingCount -= 1;
    if (paramBoolean) {
      // A null success result returns after the count is lowered but before the reload check.
      if (result == null)
        return;
      FileListResponse localResponse = (FileListResponse) result;
      List<FileListResponse> list = localResponse.contents;
      ArrayList<TransferTask> localArrayList = new ArrayList<TransferTask>();
      for (FileListResponse localObject : list) {
        localArrayList.add(new TransferTask(localObject));
      }
      // For a path like /a/b/name the last slash is at 4, so the name taken is name; a path with
      // no slash is used whole.
      int j = localResponse.path.lastIndexOf('/');
      String str = localResponse.path.substring(j + 1, localResponse.path.length()).trim();

      // the folder name picks which page's list is filled
      int i = 0;
      if ("信用档案".equalsIgnoreCase(str))
        i = 1;
      else if ("政府信息".equalsIgnoreCase(str))
        i = 4;
      else if ("医检报告".equalsIgnoreCase(str))
        i = 2;
      else if ("资质证明".equalsIgnoreCase(str))
        i = 3;

      NewsPagerAdapter localAdapter = adapters;
      // Page numbers 1 to 4 map to adapter indexes 0 to 3; an unmatched name leaves i at 0, so k
      // is -1 and no list changes.
      int k = i - 1;
      if (k >= 0) {
        NewsListAdapter localNewsListAdapter = localAdapter.getAdapterAt(k);
        localNewsListAdapter.setItems(localArrayList);
        localNewsListAdapter.notifyDataSetChanged();
      }
    }
    // reload fires once the count reaches zero, and again for any later reply, since the test is
    // <= 0.
    if (pendingCount <= 0)
      callback.reload();
  }
}
