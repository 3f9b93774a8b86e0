/*
 * Takes the results of a finished file-list request, keeps them, and hands a copy to an
 * ItemSyncTask that runs in the background. For mode 53 the handler first gets message 5 with the
 * number of results, so handler must be set for that mode.
 */
package com.galnovik.android.simiyun.task3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.adapter.PhotoGridAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.task.backup.ItemSyncTask;

import java.util.ArrayList;
import java.util.List;

public final class ResultDispatcher {
    Context context;
    Handler handler;
    PhotoGridAdapter client;

    List<FileListResponse> results;
    boolean done = false;

    public ResultDispatcher(Context context) {
        this.context = context;
    }

    public final void handleResult(int mode, boolean success, Object result) {
        if (success && result != null) {
            done = true;

            // Clears the list kept from the previous call before replacing it; the task started
            // back then was given its own copy, so that copy is not emptied.
            if (results != null) {
                results.clear();
            }

            results = (List<FileListResponse>) result;

            if (mode == 53) {
                Integer length = results.size();
                Message m = handler.obtainMessage(5,
                        length);
                handler.sendMessage(m);
            }

            List<FileListResponse> downloadStatusDTOs = new ArrayList<FileListResponse>(results);
            Integer mode_to_use = mode;

            ItemSyncTask task = new ItemSyncTask(client, context,
                    handler, mode_to_use);
            // On API 11 and later the task runs on the shared thread pool.
            if (AppState.sdkVersion >= 11) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadStatusDTOs);
            } else {
                task.execute(downloadStatusDTOs);
            }
        }
    }
}
