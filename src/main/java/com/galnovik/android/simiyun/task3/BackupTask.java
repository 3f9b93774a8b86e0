/*
 * Submits a count request through AppState.application and relays a successful CountResult to a
 * Handler. Callers set the filter, optional all mode and handler, then call execute; the response
 * comes back through onResponse, which posts message 2.
 */
package com.galnovik.android.simiyun.task3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.e.api.CountResult;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task2.CountBuilder;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

public final class BackupTask {
    CountBuilder request;
    Handler handler;
    Context context;

    boolean ready = false;

    private boolean fetchAll = false;

    private int requestType;

    private String[] keys;

    public BackupTask(Context context) {
        this.keys = new String[0];
        // The request code sent with each execute; useAllMode switches it from 56 to 57
        // independently of fetchAll.
        this.requestType = 56;
        this.context = context;
    }

    public final void useAllMode() {
        this.requestType = 57;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final BackupTask setFilter(boolean isAll, String[] keys) {
        this.fetchAll = isAll;
        this.keys = keys;
        return this;
    }

    public final void execute() {
        // The request is submitted only when checkLoginAndNetwork returns false. The CountBuilder
        // is built once, with the context cast to TransferCallback, and later calls only reload
        // its arguments.
        if (!DeviceFileUtils.checkLoginAndNetwork(this.context)) {
            Bundle action = new Bundle();
            action.putBoolean("isAll", this.fetchAll);
            action.putStringArray("keys", this.keys);
            if (request == null) {
                request = new CountBuilder(action, (TransferCallback) this.context);
            } else {
                request.loadArgs(action);
            }
            request.setRequestCode(this.requestType);
            AppState.application.submit(request);
        }
    }

    public final void onResponse(boolean success, Object result) {
        // Failures and null results are dropped, as is any result when no handler is set.
        if (success && result != null) {
            CountResult response = (CountResult) result;
            if (handler != null) {
                Message msg = handler.obtainMessage(2, response);
                handler.sendMessage(msg);
            }
        }
    }
}
