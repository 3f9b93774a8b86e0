/*
 * Fetches the latest SMS history backup as a FileItem from the cloud client and reports it to the
 * listener. Unlike the other SMS tasks, an empty reply counts as a failure. run handles all three
 * outcomes itself: success, a server error through postServerException, and any other error
 * through postException with the network error text, logging both failure kinds.
 */
package com.galnovik.android.simiyun.sms;

import android.os.Bundle;

import com.e.api.service.device.FileItem;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

//获取短信历史记录 (没有参数)
public final class SmsHistoryTask  extends HttpTask {

    public SmsHistoryTask(Bundle extras, TransferCallback listener) {
        super(43, extras, listener);
        super.setExtras(extras);
    }

    @Override
    protected void doWork() {
    }

    @Override
    public void run() {
        Logger.debug(getClass().getSimpleName(), "## start sms_history");
        try {
            FileItem result = AppState.cloud.getSmsHistory();
            // A null reply means no backup is stored; it is posted as error code 0 with the
            // sms_history_false message instead of as success.
            if (result == null) {
                postErrorCode(0,
                        service.getString(R.string.sms_history_false));
            } else {
                postSuccess(null, result);
            }
        } catch (ApiException e) {
            postServerException(e);
            e.printStackTrace();
            Logger.error(
                    getClass().getSimpleName(),
                    "## sms_history is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                                    : e.getMessage()));
        } catch (Exception e) {
            postException(e, service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(
                    getClass().getSimpleName(),
                    "## sms_history is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                                    : e.getMessage()));
        }
        Logger.debug(getClass().getSimpleName(), "end start sms_history ");
    }

    /**
     * Lets a caller swap the extras after construction; run itself does not read them.
     */
    public void applyBundle(Bundle data) {
        super.setExtras(data);
    }
}
