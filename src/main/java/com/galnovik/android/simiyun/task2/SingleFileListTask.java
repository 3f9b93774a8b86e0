/*
 * Fetches the metadata listing of one folder and posts it on success. parseArguments requires a
 * TransferTask under "detail" for the path and reads an optional limit. run performs the single
 * getMetadata call itself, so doWork is empty. A null result, an interrupt, an API error and any
 * other failure each go to a different post method.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.FileListResponse;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

/**
 * Task to query single folder under a path.
 */
public final class SingleFileListTask extends HttpTask {
    private String path;

    private int limit;

    public SingleFileListTask(Bundle args, TransferCallback callback) {
        super(8, args, callback);
        this.parseArguments(args);
    }

    public final void parseArguments(Bundle args) {
        super.setExtras(args);
        // "detail" is dereferenced without a check, so it must be present.
        TransferTask item = (TransferTask) args.getSerializable("detail");
        path = item.getLocalPath();
        // An absent "limit" key defaults to 10000.
        limit = args.getInt("limit", 10000);

    }

    @Override
    protected final void doWork() {
    }

    @Override
    public final void run() {
        Logger.debug(this.getClass()
                .getSimpleName(), "## start listfile");
        try {
            FileListResponse list = AppState.cloud.getMetadata(path, limit);
            // A null response is posted as the listfile_false error, which keeps null out of the
            // success callback.
            if (list == null) {
                this.postErrorCode(0, this.service
                        .getString(R.string.listfile_false));
            } else {
                // An interrupt during this brief sleep is reported as a stop with the stop_thread
                // message, not as a failure.
                Thread.sleep(1L);
                this.postSuccess(null, list);
            }
        } catch (InterruptedException e) {
            this.postInterrupted(e, this.service.getString(R.string.stop_thread));
            Logger.debug(this.getClass()
                    .getSimpleName(), "## listfile is Force stop");
        } catch (ApiException e) {
            this.postServerException(e);
            Logger.error(this.getClass()
                    .getSimpleName(), "## listfile is wrong error info "
                    + (e.getMessage() == null ? "none error message" :
                    e.getMessage()));
        } catch (Exception e) {
            // Any other exception, including unchecked ones from the metadata call, gets the
            // generic net_error message.
            this.postException(e, this.service.getString(R.string.net_error));

            Logger.error(this.getClass()
                    .getSimpleName(), "## listfile is wrong error info "
                    + (e.getMessage() == null ? "none error message" :
                    e.getMessage()));
        }

        Logger.debug(this.getClass()
                .getSimpleName(), "end ListFileBuilder ");
    }

}
