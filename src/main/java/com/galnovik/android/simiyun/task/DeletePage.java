/*
 * Deletes files one request at a time through a shared queue. confirmDelete shows a confirmation
 * dialog whose listeners call deleteItems, which puts each item into SelectionCache's task map and
 * calls processPendingDelete. That method starts a DelBuilder request for the first queued delete,
 * and onDeleteResult handles the answer and calls processPendingDelete again, so the queue drains
 * one item per result. Entries in the map with other codes are left in place.
 */
package com.galnovik.android.simiyun.task;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.task2.DelBuilder;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeletePage extends ListPage implements View.OnClickListener {
    /**
     * The context must implement FileGridView, since it is cast to it and used as the delegate.
     */
    public DeletePage(Context context) {
        this.context = context;
        this.delegate = (FileGridView) context;
    }

    /**
     * An empty list shows nothing; one item gets the single delete dialog and more items get the
     * batch one, which differ in title and in whether cancel hides the loading indicator.
     */
    public final void confirmDelete(List<TransferTask> items) {
        int size = items.size();
        if (size != 0) {
            if (size == 1) {
                items.get(0);
                final CreateFoldPopup dialog = new CreateFoldPopup(this.context, "确认删除", "确认要执行删除操作吗？");
                dialog.show();
                View btnOk = dialog.findView(R.id.lw_btn_ok);
                View btnCancel = dialog.findView(R.id.lw_btn_quit);
                btnOk.setOnClickListener(new ConfirmDeleteListener(this, items, dialog));
                btnCancel.setOnClickListener(new CancelDeleteListener(this, dialog));
                return;
            }
            CreateFoldPopup dialog = new CreateFoldPopup(this.context, "批量删除", "确认要执行删除操作吗？");
            dialog.show();
            View btnOk = dialog.findView(R.id.lw_btn_ok);
            View btnCancel = dialog.findView(R.id.lw_btn_quit);
            btnOk.setOnClickListener(new ConfirmBatchDeleteListener(this, items, dialog));
            btnCancel.setOnClickListener(new CancelBatchDeleteListener(this, dialog));
        }
    }

    // Queues the items for deletion when allowed, otherwise only hides the loading state
    static void deleteItems(DeletePage page, List<TransferTask> items) {
        if (page.checkFrequent() && !DeviceFileUtils.checkLoginAndNetwork(page.context)) {
            LinkedHashMap<String, Object[]> taskArgs = SelectionCache.getInstance().getTaskArgs();
            for (TransferTask item : items) {
                // Entries are keyed by local path with code 16, so an item whose path is already
                // queued replaces the old entry's value while keeping its place in the insertion
                // order.
                taskArgs.put(item.getLocalPath(), new Object[]{Integer.valueOf(16), item});
            }
            page.processPendingDelete();
            return;
        }
        page.hideLoading();
    }

    /**
     * Reached for each finished delete. Success clears the cancel flag set when the request was
     * sent, records the task as selected and updates its database flag unless its priority is -1,
     * logging a failed update. Failure only shows a toast. Either way the next queued delete is
     * started.
     */
    public final void onDeleteResult(boolean success, Object data) {
        if (success) {
            TransferTask task = (TransferTask) data;
            task.setCanceled(false);
            BrowseState.getInstance().getSelectedFiles().add(task);
            markSelected(task);
            if (task.getPriority() != -1) {
                if (!FileDbUtils.updateFileFlag(this.context, task)) {
                    Log.e(new StringBuilder(String.valueOf(getClass().getSimpleName())).append(DeviceFileUtils.getCurrentFileName()).append(" Line: ").append(DeviceFileUtils.getCurrentLineNumber()).toString(), "db_error: " + task.toString());
                }
            }
            showLoading();
        } else {
            DeviceFileUtils.showToast(this.context, this.context.getResources().getString(R.string.del_false));
        }
        processPendingDelete();
    }

    final void processPendingDelete() {
        // Entries are visited in insertion order; the first one with code 16 is removed and sent,
        // and entries with other codes are skipped and stay in the map.
        LinkedHashMap<String, Object[]> taskArgs = SelectionCache.getInstance().getTaskArgs();
        if (taskArgs.values().iterator().hasNext()) {
            for (Map.Entry<String, Object[]> entry : taskArgs.entrySet()) {
                Object[] cacheValue = entry.getValue();
                if (((Integer) cacheValue[0]).intValue() == 16) {
                    TransferTask details = (TransferTask) cacheValue[1];
                    // The entry is removed inside the for-each loop; the loop breaks right after,
                    // so the iterator is never advanced over the changed map, which would throw
                    // ConcurrentModificationException.
                    taskArgs.remove(details.getLocalPath());
                    this.args = new Bundle();
                    this.args.putSerializable("detail", details);
                    if (this.args != null) {
                        TransferTask t = (TransferTask) this.args.get("detail");
                        // The task is flagged canceled while its delete request runs;
                        // onDeleteResult clears the flag on success.
                        t.setCanceled(true);
                        Bundle b = new Bundle();
                        b.putSerializable("detail", t);
                        // One DelBuilder is created on first use and reloaded with new arguments
                        // for later deletes.
                        if (this.task == null) {
                            this.task = new DelBuilder(b, (TransferCallback) this.context);
                        } else {
                            ((DelBuilder) this.task).loadArgs(b);
                        }
                        this.delegate.hideLoading();
                        this.delegate.getAppContext().execute(this.task);
                    }
                    // Only the first queued delete is started; the next one follows its result
                    break;
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
    }
}
