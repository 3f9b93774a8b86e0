/*
 * Rebuilds a PhotoGridAdapter from a server file list on a background thread. Each entry is
 * matched against the local file database, so a file already stored keeps its stored TransferTask.
 * The clear and every add are posted to the handler, and the refresh messages with what 1 go
 * through the same handler. The handler therefore runs them in the order they were queued. The
 * mode field sets how often a refresh is sent.
 */
package com.galnovik.android.simiyun.task.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.adapter.PhotoGridAdapter;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;

import java.util.List;

public final class ItemSyncTask extends android.os.AsyncTask<List<FileListResponse>, Integer, Void> {

    Handler handler;
    Context context;
    /**
     * This is the adapter being filled. When it is null, the task changes nothing and sends no
     * message.
     */
    PhotoGridAdapter cacheStore;

    /**
     * 52: notify after every item, 53: notify the remaining items once at the end
     */
    Integer mode;

    public ItemSyncTask(PhotoGridAdapter adapter, Context paramContext, Handler paramHandler, Integer mode) {
        this.context = paramContext;
        this.cacheStore = adapter;
        this.handler = paramHandler;
        this.mode = mode;
    }


    /**
     * Only the first list passed in is used, and every path returns null.
     */
    @SafeVarargs
    private final Void syncItems(List<FileListResponse>... paramVarArgs) {
        if (paramVarArgs == null || paramVarArgs.length == 0) {
            return null;
        }
        List<FileListResponse> localFileListResponse = paramVarArgs[0];
        try {
            if (this.cacheStore == null || localFileListResponse == null) {
                return null;
            }
            // This stops the adapter from notifying on each add, so refreshes come only from the
            // handler messages sent below.
            this.cacheStore.setNotifyOnChange(false);
            // The grid reads the adapter on the handler's thread, so the items are changed there,
            // each ahead of the refresh message sent after it.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    cacheStore.clearItems();
                }
            });
            // i counts the items added since the last refresh message.
            Integer i = 0;
            for (int j = 0; j < localFileListResponse.size(); j++) {
                i = i + 1;
                FileListResponse temp = localFileListResponse.get(j);
                // An entry with a null path still adds an empty TransferTask, so the adapter ends
                // with one item per server entry.
                if (temp.path != null) {
                    TransferTask t = FileDbUtils.findFileByPath(context, temp.path);
                    this.cacheStore.setNotifyOnChange(false);
                    if (t != null) {
                        // A stored task that is not shared takes the server's version number as a
                        // string. A shared task keeps its stored version.
                        if (!t.isShared()) {
                            t.setVersion(String.valueOf(temp.version));
                        }
                        addItem(t);
                    } else {
                        t = new TransferTask(temp);
                        addItem(t);
                    }
                } else {
                    TransferTask localFileManager = new TransferTask();
                    addItem(localFileManager);
                }
                // Example: with 25 entries and mode 53, messages go out after items 10 and 20, and
                // the final check sends one more for the last 5. With mode 52, a message goes out
                // after every item and i is reset each time.
                if ((i >= 10) || (this.mode == 52)) {
                    Message localMessage = this.handler.obtainMessage(1);
                    this.handler.sendMessage(localMessage);
                    i = 0;
                }
            }
            // Items left over since the last batch are flushed only in mode 53. In any other mode
            // except 52, up to 9 trailing items get no message.
            if ((i > 0) && (this.mode == 53)) {
                Message localMessage = this.handler.obtainMessage(1);
                this.handler.sendMessage(localMessage);
            }
            return null;
        } catch (Exception localException) {

        }
        return null;
    }

    /**
     * Adds are posted rather than done here, so the adapter is changed only on the handler's
     * thread.
     */
    private void addItem(final TransferTask item) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                cacheStore.addItem(item);
            }
        });
    }

    @Override
    protected Void doInBackground(List<FileListResponse>... lists) {
        return syncItems(lists);
    }
}
