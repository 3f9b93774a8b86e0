/*
 * Requests one page of the cloud file list and posts the list on success. parseArguments reads
 * paging, order, mode and a deleted-entries flag from the Bundle, with a TransferTask under
 * "detail" optional. run is overridden to do the whole request, leaving doWork empty, and it
 * separates interrupts, API errors and other failures.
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

import java.util.List;

/**
 * Task to query a file list with paging.
 */
public final class PagedFileListTask extends HttpTask {
    private String path;

    private int limit;

    private int offset;

    private int sortOrder;

    private int mode;

    private boolean includeDeleted;

    public PagedFileListTask(Bundle args, TransferCallback callback) {
        super(71, args, callback);
        this.parseArguments(args);
    }

    /**
     * Unlike the other list tasks here, "detail" may be absent, in which case path stays "".
     * Missing keys default to 10000 for limit, false for includeDeleted and 0 for offset, order
     * and mode.
     */
    public final void parseArguments(Bundle args) {
        super.setExtras(args);
        path = "";
        TransferTask item = (TransferTask) args.getSerializable("detail");
        if (item != null) {
            path = item.getLocalPath();
        }
        limit = args.getInt("limit", 10000);
        offset = args.getInt("offset");
        sortOrder = args.getInt("order");
        mode = args.getInt("mode");
        includeDeleted = args.getBoolean("includeDeleted", false);
    }

    @Override
    protected final void doWork() {
    }

    @Override
    public final void run() {
        Logger.debug(this.getClass()
                .getSimpleName(), "## start listfile");

        try {
            // The first argument is fixed at 1 here, whereas FilterTask passes a caller-chosen
            // type in that position.
            List<FileListResponse> list = AppState.cloud.listFiles(1, offset, limit, sortOrder, mode,
                    includeDeleted);
            // A null list is reported as the listfile_false error, so the success callback is
            // never handed null.
            if (list == null) {
                this.postErrorCode(0, this.service
                        .getString(R.string.listfile_false));
            } else {
                // An interrupt during this sleep is posted as a stop with the stop_thread message
                // instead of as an error.
                Thread.sleep(1L);
                postSuccess(null, list);
            }
        } catch (InterruptedException e) {
            this.postInterrupted(e, this.service.getString(R.string.stop_thread));
            Logger.debug(this.getClass()
                    .getSimpleName(), "## listfile is Force stop");
        } catch (ApiException e) {

            this.postServerException(e);

            Logger.error(this.getClass()
                    .getSimpleName(),
                    "## listfile is wrong error info " + e.getMessage());
        } catch (Exception e) {
            // Any other exception gets the generic net_error message, after the interrupt and API
            // cases have been handled.
            this.postException(e, this.service.getString(R.string.net_error));

            Logger.error(this.getClass()
                    .getSimpleName(),
                    "## listfile is wrong error info " + e.getMessage());
        }

        Logger.debug(this.getClass()
                .getSimpleName(), "end ListFileBuilder ");
    }

}
