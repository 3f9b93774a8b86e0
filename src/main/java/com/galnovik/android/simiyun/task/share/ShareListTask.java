/*
 * Converts a server file list into TransferTask items off the main thread, keeping only valid
 * entries whose type is neither 2 nor 3. The handler gets a message whose what is the number of
 * items kept, sent from the background thread. Afterwards each item is passed to showMenu on the
 * FileGridView that created the task, on the main thread.
 */
package com.galnovik.android.simiyun.task.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.model.TransferTask;

import java.util.ArrayList;
import java.util.List;

public final class ShareListTask extends android.os.AsyncTask<List<FileListResponse>, Void, List<TransferTask>> {


    Context context;
    Handler handler;
    FileGridView listener;

    public ShareListTask(Context paramContext, Handler paramHandler) {
        this.context = paramContext;
        // The context must also be a FileGridView, or this cast throws a ClassCastException.
        this.listener = (FileGridView) paramContext;
        this.handler = paramHandler;
    }

    @Override
    protected List<TransferTask> doInBackground(List<FileListResponse>... params) {
        return convert(params[0]);
    }

    @Override
    protected void onPostExecute(List<TransferTask> result) {
        if (result.size() > 0) {
            for (TransferTask item : result) {
                listener.showMenu(item);
            }
        }
        super.onPostExecute(result);
    }

    private List<TransferTask> convert(List<FileListResponse> serverFiles) {
        List<TransferTask> remoteFiles = new ArrayList<TransferTask>();
        try {
            // If conversion throws, the stack trace is printed, no count message is sent, and the
            // items converted so far are still returned.
            int num = serverFiles.size();
            for (int i = 0; i < num; i++) {
                FileListResponse r = serverFiles.get(i);
                if (r.valid && r.type != 2 && r.type != 3) {
                    TransferTask t = new TransferTask(r);
                    // Each kept item is given a concurrency of 1.
                    t.setConcurrency(1);
                    remoteFiles.add(t);
                }
            }
            Message msg = handler.obtainMessage(remoteFiles.size());
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remoteFiles;

    }
}
