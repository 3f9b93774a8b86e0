/*
 * Loads the list of SMS history records and fills the adapter with them. load shows a loading
 * dialog and runs one reusable SmsHistoryTask whose callback is the context. handleResult, given
 * the task's outcome, fills or hides the list and closes that dialog.
 */
package com.galnovik.android.simiyun.j.smshistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.e.api.service.device.FileItem;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.SmsRecordAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.sms.SmsHistoryTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.LoadingDialog;

import java.util.List;

public final class HistoryListView {

    Context context;

    SmsRecordAdapter adapter;

    SmsHistoryTask task;

    private LoadingDialog loadingDialog;

    public HistoryListView(Context context, SmsRecordAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public final void load() {
        // When this check returns true, nothing is loaded and no dialog is created.
        if (DeviceFileUtils.checkLoginAndNetwork(context)) {
            return;
        }

        Bundle args = new Bundle();

        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The task is built once, and later loads reuse it with a new empty bundle.
        if (task == null) {
            task = new SmsHistoryTask(args, (TransferCallback) context);
        } else {
            task.applyBundle(args);
        }

        AppState.application.execute(task);
    }

    public final void handleResult(boolean success, Object data) {
        if (success) {
            ((Activity) context).findViewById(R.id.lw_list_view).setVisibility(View.VISIBLE);
            ((Activity) context).findViewById(R.id.net_error).setVisibility(View.GONE);
            List<FileItem> items = ((FileItem) data).contents;
            // entries are added to the adapter in reverse order
            for (int i = 0; i < items.size(); i++) {
                FileItem item = items.get(items.size() - i - 1);
                adapter.addRecord(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            ((Activity) context).findViewById(R.id.lw_list_view).setVisibility(View.GONE);
            ((Activity) context).findViewById(R.id.net_error).setVisibility(View.VISIBLE);
        }
        // This needs a prior load that got past its check, since only load creates the dialog.
        loadingDialog.dismiss();
    }
}
