/*
 * Deletes one SMS history backup on the cloud side, keyed by the signature of the FileItem the
 * caller passes in. All work happens in run, which calls the cloud client once and reports through
 * the HttpTask post methods: success hands back the same FileItem, an ApiException goes to
 * postServerException, and any other exception goes to postException with the network error text.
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

/*
 * 删除历史备份
 */
public final class DeleteSmsHistoryTask extends HttpTask {
    String historyKey;
    FileItem result;

    public DeleteSmsHistoryTask(FileItem result, TransferCallback listener) {
        super(62, new Bundle(), listener);
        this.result = result;
        // The key is read here, so a null item fails at construction rather than in run.
        this.historyKey = this.result.signature;
    }

    @Override
    protected void doWork() {
    }

    @Override
    public void run() {
        Logger.debug(getClass().getSimpleName(), "## start sms_history");
        try {
            AppState.cloud.deleteSmsHistory(historyKey);
            // The payload is the deleted item itself, so the listener knows which entry was
            // removed.
            postSuccess(null, result);
        } catch (ApiException e) {
            postServerException(e);
            e.printStackTrace();
            Logger.error(
                    getClass().getSimpleName(),
                    "## deleteSmsHistory is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                                    : e.getMessage()));
        } catch (Exception e) {
            postException(e, service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(
                    getClass().getSimpleName(),
                    "## deleteSmsHistory is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                                    : e.getMessage()));
        }
        Logger.debug(getClass().getSimpleName(), "end start sms_history ");
    }
}
