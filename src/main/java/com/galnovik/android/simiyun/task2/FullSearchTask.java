/*
 * Searches the cloud for a keyword under a folder and posts the resulting list. parseArguments
 * reads the folder and keyword from the TransferTask under "detail" and the limit from the Bundle.
 * doWork runs the search once, routing API, network and other failures to separate post methods.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.FileListResponse;
import com.e.api.exception.NetworkException;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

import java.util.List;

/**
 * A runnable to search files by keyword under a path.
 */
public final class FullSearchTask extends HttpTask {
    private String path;

    private String keyword;

    private int limit;

    public FullSearchTask(Bundle args, TransferCallback callback) {
        super(50, args, callback);
        this.parseArguments(args);
    }

    public final void parseArguments(Bundle args) {
        super.setExtras(args);
        TransferTask item = (TransferTask) args.getSerializable("detail");
        // An empty path is mapped to "/", so a search from an unnamed folder starts at the root.
        // The item must be present, since it is dereferenced without a check.
        path = "".equals(item.getLocalPath())
                ? "/"
                : item.getLocalPath();
        keyword = item.getName2();
        // Without a "limit" key the limit is 0, and it is passed to fullSearch unchanged.
        limit = args.getInt("limit", 0);
    }

    @Override
    public final void doWork() {
        Logger.debug(this.getClass()
                .getSimpleName(), "## start FullSearchRunnable ");

        try {
            List<FileListResponse> list = AppState.cloud.fullSearch(path, keyword, limit);
            // An interrupt during this short sleep is not caught separately. It lands in the
            // generic catch and is posted as a net_error failure, even though the search already
            // finished.
            Thread.sleep(10L);
            this.postSuccess(null, list);
        } catch (ApiException e) {
            this.postServerException(e);
            e.printStackTrace();
        } catch (NetworkException e) {
            this.postIoException(e);
        } catch (Exception e) {
            this.postException(e, this.service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(this.getClass()
                            .getSimpleName(),
                    "## FullSearchRunnable is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                            : e.getMessage()));
        }

        Logger.debug(this.getClass()
                .getSimpleName(), "end FullSearchRunnable ");
    }

}
