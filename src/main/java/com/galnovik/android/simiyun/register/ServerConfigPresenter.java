/*
 * Submits a server configuration by running a ServerInfoTask with the ApiRequest in its arguments,
 * and reuses one task across submissions. The context must implement TransferCallback.
 */
package com.galnovik.android.simiyun.register;

import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.server.ApiRequest;
import com.galnovik.android.simiyun.task2.info.ServerInfoTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

/**
 * 服务器配置presenter
 */
public final class ServerConfigPresenter {

    public ServerConfigPresenter(Context context) {
        super();
        this.context = context;
    }

    public final void submitServer(ApiRequest serverBean) {

        // A true result means the check failed. In that case nothing is submitted and no message
        // is shown here. Later successful calls reload the existing task's arguments instead of
        // building a new task.
        boolean error = DeviceFileUtils.checkLoginAndNetwork(context);

        if (!error) {
            Bundle args = new Bundle();
            args.putSerializable("serverBean", serverBean);
            if (serverTask == null)
                serverTask = new ServerInfoTask(args, (TransferCallback) context);
            else
                serverTask.loadArguments(args);
            AppState.application.execute(serverTask);
        }
    }

    Context context;

    ServerInfoTask serverTask;

}
