/*
 * List page that loads the file listing for one TransferTask and hands the returned entries to a
 * MoveFileTask. loadDetail stores the detail, may show the progress bar, and runs a reused
 * SingleFileListTask. The result arrives through onFileListResult, which clears the adapter and
 * starts MoveFileTask with the entry list, the detail's status and a FileListHandler bound to this
 * page. The context must be a TransferCallback and, for non-empty results, a
 * CloudMoveFileActivity.
 */
package com.galnovik.android.simiyun.filelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudMoveFileActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.sync.MoveFileTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.task2.SingleFileListTask;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView;

import java.util.List;

/**
 * 列表显示
 * 
 */
@SuppressLint("HandlerLeak")
public final class FileListFragment extends ListPage {

    public FileListFragment(Context context, FileGridView delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /**
     * When showProgress is true, this shows the progress bar and hides the empty-file view. When
     * it is false, that step is skipped once and the flag is reset, so a caller can suppress the
     * spinner for a single load. The task is built on the first call, and later calls only reload
     * its arguments.
     */
    public final void loadDetail(TransferTask detail) {
        Bundle args = new Bundle();
        if (showProgress) {
            getActivity().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.no_file).setVisibility(View.GONE);
        } else
            showProgress = true;
        fileDetail = detail;
        args.putSerializable("detail", detail);
        if (loadTask == null) {
            loadTask = new SingleFileListTask(args, (TransferCallback) context);
        } else
            loadTask.parseArguments(args);
        getAppContext().execute(loadTask);
    }

    public final void onFileListResult(final boolean result, Object obj) {
        // Created on the first result and reused for every later MoveFileTask.
        if (handler == null) {
            handler = new FileListHandler(this);
        }
        if (result) {// 访问服务器成功

            if (obj == null) {
                // 获取的云同步文件列表为空
                ((PullToRefreshListView) getActivity().findViewById(R.id.lv)).onRefreshComplete();
            } else {
                // Needs fileDetail from an earlier loadDetail, because its status is passed to the
                // task. The adapter is cleared, with change notifications off, before the new list
                // is handed over.
                FileListResponse fileListResponse = (FileListResponse) obj;
                List<FileListResponse> fileList = fileListResponse.contents;
                CloudFileAdapter adapter = (CloudFileAdapter) getAdapter();
                adapter.setNotifyOnChange(false);
                adapter.clear();
                MoveFileTask task = new MoveFileTask((CloudMoveFileActivity) context, handler);
                // From API level 11, AsyncTask.execute runs tasks one at a time, so the thread
                // pool executor is chosen there. Older levels use execute.
                if (AppState.sdkVersion >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileList, fileDetail
                            .getStatus());
                } else {
                    task.execute(fileList, fileDetail.getStatus());
                }
            }
        } else {
            // A failed request calls showLoading() and leaves the adapter as it was.
            showLoading();
        }
    }

    private SingleFileListTask loadTask;

    TransferTask fileDetail;

    /**
     * A caller sets this to false to skip the progress bar for the next loadDetail only.
     */
    public boolean showProgress = true;

    Handler handler;

}
