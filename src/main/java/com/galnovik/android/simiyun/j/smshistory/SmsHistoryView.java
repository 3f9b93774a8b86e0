/*
 * Fetches the time of the last SMS backup and shows or hides the backup section of the activity.
 * load starts a reusable SmsHistoryInfoTask behind a loading dialog, with the context as its
 * callback. handleResult passes the returned string to bindBackupTime before closing the dialog.
 */
package com.galnovik.android.simiyun.j.smshistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.sms.SmsHistoryInfoTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.LoadingDialog;

public final class SmsHistoryView {

    Context context;

    private LoadingDialog loadingDialog;

    SmsHistoryInfoTask task;

    public SmsHistoryView(Context context) {
        this.context = context;
    }

    public final void load() {
        if (DeviceFileUtils.checkLoginAndNetwork(context)) {
            return;
        }

        Context ctx = context;
        if (ctx != null) {
            Bundle args = new Bundle();
            loadingDialog = new LoadingDialog(ctx);
            loadingDialog.show();
            // One task serves every load; later calls only give it a fresh empty bundle.
            if (task == null) {
                task = new SmsHistoryInfoTask(args, (TransferCallback) context);
            } else {
                task.applyBundle(args);
            }

            AppState.application.execute(task);
        }
    }

    public final void handleResult(boolean success, Object data) {
        // A failed request leaves the section as it was and only closes the dialog; a successful
        // one with null data hides the section.
        if (success) {
            if (data == null) {
                bindBackupTime(null);
            } else {
                bindBackupTime((String) data);
            }
        }
        // loadingDialog exists only if load ran past its check, so handleResult must follow such a
        // load.
        loadingDialog.dismiss();
    }

    private void bindBackupTime(String backupTime) {
        View layout = ((Activity) context).findViewById(R.id.lw_sms_history);
        View top = ((Activity) context).findViewById(R.id.lw_sms_history_top);
        View line = ((Activity) context).findViewById(R.id.lw_sms_history_bottom);
        // INVISIBLE rather than GONE keeps the space of the three views in the layout while hiding
        // them.
        if (backupTime == null) {
            layout.setVisibility(View.INVISIBLE);
            top.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
            top.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            TextView textView = (TextView) ((Activity) context).findViewById(R.id.backup_time);
            textView.setText(backupTime);
        }
    }
}
