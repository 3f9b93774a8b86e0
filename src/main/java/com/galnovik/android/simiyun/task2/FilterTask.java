/*
 * Fetches one page of the cloud file list filtered by a numeric file type and posts the list as
 * the success result. The constructor parses type, offset, limit, order and mode from the Bundle.
 * doWork then makes a single listFiles call with the final flag fixed to false, and maps API,
 * network and other failures to their own post methods.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.exception.NetworkException;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

/**
 * A runnable to filter files of a certain type.
 */
public final class FilterTask extends HttpTask {
    private int fileType;

    private int offset;

    private int limit;

    private int sortOrder;

    private int mode;

    public FilterTask(Bundle args, TransferCallback callback) {
        super(29, args, callback);
        this.parseArguments(args);
    }

    /**
     * Missing keys read as 0 from the Bundle. A limit of 0 is replaced with 10000, so an absent or
     * zero limit asks for up to 10000 entries, while a missing offset, order or mode simply stays
     * 0.
     */
    public final void parseArguments(Bundle args) {
        super.setExtras(args);

        fileType = args.getInt("type");
        offset = args.getInt("offset");
        limit = args.getInt("limit");
        if (limit == 0) {
            limit = 10000;
        }
        sortOrder = args.getInt("order");
        mode = args.getInt("mode");
    }

    @Override
    protected final void doWork() {
        Logger.debug(this.getClass()
                .getSimpleName(), "## start FilterRunnable");

        try {
            postSuccess(null, AppState.cloud.listFiles(fileType, offset, limit, sortOrder, mode,
                    false));
        } catch (ApiException e) {
            this.postServerException(e);
            e.printStackTrace();
        } catch (NetworkException e) {
            this.postIoException(e);
        } catch (Exception e) {
            // Any exception other than the API and network ones gets the generic net_error
            // message.
            this.postException(e, this.service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(this.getClass()
                    .getSimpleName(), "## DelRunnable is wrong error info "
                    + (e.getMessage() == null ? "none error message" : e
                    .getMessage()));
        }

        Logger.debug(this.getClass()
                .getSimpleName(), "end FilterRunnable ");
    }

}
