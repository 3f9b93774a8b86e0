/*
 * Drives deletion of one SMS history record: showDeleteConfirm opens a prompt whose confirm button
 * hands the record to ConfirmClickListener, which runs a delete task, and handleResult applies the
 * outcome to the list. The context is used both as an Activity and, through ConfirmClickListener,
 * as the TransferCallback.
 */
package com.galnovik.android.simiyun.j.smshistory;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.e.api.service.device.FileItem;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.SmsRecordAdapter;
import com.galnovik.android.simiyun.sms.DeleteSmsHistoryTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

public final class HistoryDeletePresenter {

    Context context;

    SmsRecordAdapter adapter;

    DeleteSmsHistoryTask task;

    public HistoryDeletePresenter(Context context, SmsRecordAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public final void showDeleteConfirm(FileItem item) {
        // A true result from the login and network check means no dialog is shown.
        if (DeviceFileUtils.checkLoginAndNetwork(context)) {
            return;
        }

        CreateFoldPopup fold = new CreateFoldPopup(context, item.deviceName, "确认要执行删除操作吗？");
        fold.show();
        View okButton = fold.findView(R.id.lw_btn_ok);
        View cancel = fold.findView(R.id.lw_btn_quit);
        okButton.setOnClickListener(new ConfirmClickListener(this, item, fold));
        cancel.setOnClickListener(new DismissClickListener(this, fold));
    }

    /**
     * On success, data must be the deleted FileItem, and removing the last record finishes the
     * activity. A failure swaps the list for the network error view.
     */
    public final void handleResult(boolean success, Object data) {
        if (success) {
            FileItem item = (FileItem) data;
            adapter.removeRecord(item);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                ((Activity) context).finish();
            }
        } else {
            ((Activity) context).findViewById(R.id.lw_list_view).setVisibility(View.GONE);
            ((Activity) context).findViewById(R.id.net_error).setVisibility(View.VISIBLE);
        }
    }

}
