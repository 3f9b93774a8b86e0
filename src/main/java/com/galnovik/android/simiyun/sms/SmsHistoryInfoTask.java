/*
 * Fetches the SMS storage information held on the cloud side and passes the reply to the listener
 * unchanged. run makes one call to the cloud client; an ApiException is posted as a server error
 * and any other exception as a network error, and both are logged.
 */
package com.galnovik.android.simiyun.sms;

import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

//获取短信云端存储信息
public final class SmsHistoryInfoTask  extends HttpTask {

    public SmsHistoryInfoTask(Bundle extras, TransferCallback listener) {
        super(63, extras, listener);
        super.setExtras(extras);
    }

    @Override
    protected void doWork() {
    }

    @Override
    public void run() {
        Logger.debug(getClass().getSimpleName(), "## start sms_history_info");
        try {
            Object result = AppState.cloud.getSmsHistoryInfo();
            // There is no null check, so a null reply is still posted as success.
            postSuccess(null, result);
        } catch (ApiException e) {
            postServerException(e);
            e.printStackTrace();
            Logger.error(
                    getClass().getSimpleName(),
                    "## sms_history_info is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                                    : e.getMessage()));
        } catch (Exception e) {
            // Catches everything the ApiException branch above does not, including runtime
            // exceptions thrown by the client.
            postException(e, service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(
                    getClass().getSimpleName(),
                    "## sms_history_info is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                                    : e.getMessage()));
        }
        Logger.debug(getClass().getSimpleName(), "end start sms_history_info ");
    }

    /**
     * Replaces the extras kept by HttpTask after the task has been built.
     */
    public void applyBundle(Bundle data) {
        super.setExtras(data);
    }
}
