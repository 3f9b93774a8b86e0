/*
 * Moves one cloud file into another folder and posts the moved item on success. parseArguments
 * takes the source path from the TransferTask under "detail" and builds the destination from the
 * Bundle's "toPath" plus the file's name. doWork issues a single move call, routes API, network
 * and other failures to separate post methods, and clears the item's canceled flag in every case.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.exception.NetworkException;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

import java.io.File;

/**
 * A runnable to move a file under a path.
 */
public final class MoveFileTask extends HttpTask {
    private TransferTask fileInfo;
    private String path;
    private String destPath;

    public MoveFileTask(Bundle args, TransferCallback callback) {
        super(39, args, callback);
        parseArguments(args);
    }

    public final void parseArguments(Bundle args) {
        super.setExtras(args);
        fileInfo = (TransferTask) args.getSerializable("detail");
        path = fileInfo.getLocalPath();
        // The destination keeps the original file name: a "toPath" of "/docs" and a file name of
        // "a.txt" give "/docs/a.txt" where the separator is "/".
        destPath = args.getString("toPath") + File.separator
                + fileInfo.getFileName();
    }

    @Override
    public final void doWork() {
        Logger.debug(this.getClass()
                .getSimpleName(), "## start MoveFileBuilder ");

        try {
            AppState.cloud.move(path,
                    destPath);
            // An interrupt during this short sleep falls into the generic catch and is posted as a
            // net_error failure, even though the move already completed.
            Thread.sleep(1L);
            this.postSuccess(null, fileInfo);
        } catch (ApiException e) {
            this.postServerException(e);
            e.printStackTrace();
        } catch (NetworkException e) {
            this.postIoException(e);
        } catch (Exception e) {
            this.postException(e, this.service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(this.getClass()
                    .getSimpleName(), "## MoveFileRunnable is wrong error info "
                    + (e.getMessage() == null ? "none error message" : e
                    .getMessage()));
        } finally {
            // Runs after success and after every failure, so the item always ends up marked as not
            // canceled.
            fileInfo.setCanceled(false);
        }

        Logger.debug(this.getClass()
                .getSimpleName(), "end MoveFileBuilder ");
    }

}
