/*
 * Loads one page of transfer records from the local database on a worker thread and appends them
 * to the adapter of the grid that launched it. Paging state comes from the Bundle (offset, limit,
 * folder record, bottom-refresh flag), and sort indices come from the selection controller.
 * doInBackground picks a path-based or status-based query and then advances the offset.
 * onPostExecute drops the page if the browsed folder changed, and progress codes are forwarded to
 * the activity's Handler.
 */
package com.galnovik.android.simiyun.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;

import java.util.ArrayList;

public final class FileListLoader extends AsyncTask<Object, Object, Object> {

    private Context context;
    private int offset;
    private int limit;
    private boolean fromRemote = false;
    private Handler handler;
    private CloudFileAdapter adapter;
    private TransferTask folder;

    private int category, subCategory;
    private boolean refreshing;
    private boolean bottomRefresh;

    {
        offset = 0;
        limit = 50;
    }

    /**
     * The context must implement SelectionController and FileGridView and extend BaseHttpActivity
     * at the same time; otherwise a cast below throws.
     */
    public FileListLoader(Context context, Bundle bundle) {
        offset = 0;
        limit = 50;
        fromRemote = false;
        category = 0;
        subCategory = 0;
        refreshing = false;
        bottomRefresh = false;

        this.context = context;
        SelectionController selectHandler = (SelectionController) context;
        BaseHttpActivity browser = (BaseHttpActivity) context;
        FileGridView mThumbView = (FileGridView) context;
        this.handler = browser.getHandler();
        this.adapter = ((CloudFileAdapter) mThumbView.getAdapter());
        // These two values index AppConstants.sortOrders in doInBackground, so they must stay
        // within that table's bounds.
        this.category = selectHandler.getSelectedCount();
        this.subCategory = selectHandler.selectAll();
        // The Bundle default of 10000 overrides the initializer's 50; limit must not be zero,
        // because doInBackground divides by it.
        this.limit = bundle.getInt("limit", 10000);
        this.offset = bundle.getInt("offset", 0);
        this.folder = (TransferTask) bundle.getSerializable("detail");
        this.bottomRefresh = bundle.getBoolean("isBottomRefresh", false);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The first argument picks a path-based query when true and a status-based one when false.
        fromRemote = ((Boolean[]) params)[0];
        ArrayList<TransferTask> result = new ArrayList<TransferTask>();
        // load only when the current page is full or a bottom refresh was requested
        if ((adapter.getCount() % limit <= 0 || bottomRefresh) && folder != null) {
            if (fromRemote) {
                String mSortOrder = AppConstants.sortOrders[category][subCategory];
                result = FileDbUtils.queryFilesByPath(context,
                        folder.getName2(), folder.isPaused(), offset, limit,
                        mSortOrder);
            } else {
                String mSortOrder = AppConstants.sortOrders[category][subCategory];
                result = FileDbUtils.queryFiles(context, folder.getStatus(),
                        folder.isPaused(), this.offset, this.limit,
                        this.refreshing, mSortOrder, null);
            }
        }
        int size = result.size();
        // An empty page still advances by limit: offset 0, limit 50 and no rows gives 50, while 30
        // rows gives 30.
        int moveOffset = (size > 0) ? size : limit;
        offset += moveOffset;
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        ArrayList<TransferTask> list = (ArrayList<TransferTask>) result;
        TransferTask bf_detail = BrowseState.getInstance().getCurrentFile();
        // Results are ignored when the user has moved to another folder while the query ran.
        if (folder.getStatus() != bf_detail.getStatus()) {
            return;
        }
        if (list != null) {
            for (TransferTask f : list) {
                TransferTask currentFile = BrowseState.getInstance()
                        .getCurrentFile();
                // The first item from another folder stops the loop; items already added stay in
                // the adapter.
                if (f.getPriority() != currentFile.getStatus()) {
                    return;
                }
                adapter.addItem(f);
            }
            // An empty adapter after a normal load sends only 65538; otherwise 65537 goes out and
            // 65538 follows below.
            if (adapter.getCount() == 0 && !bottomRefresh) {
                publishProgress(new Integer[]{65538, 0});
                return;
            } else {
                publishProgress(new Integer[]{65537, 0});
            }
        }
        publishProgress(new Integer[]{65538, 0});

        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // publishProgress receives Integer arrays, so this cast holds; each pair becomes a Handler
        // message with what and obj.
        Integer[] status = (Integer[]) values;
        handler.sendMessage(handler.obtainMessage(status[0], status[1]));
        super.onProgressUpdate(status);
    }

}
