/*
 * Downloads one remote file into a temp directory and then moves it to its destination, reporting
 * progress and the outcome through the HttpTask post methods. The constructor copies the path,
 * name, resume offset and expected size out of the serialized TransferTask under "detail".
 * setProgressListener must be called before run, because run drives the listener without a null
 * check. All the work happens in run, which replaces the inherited flow, so doWork stays empty,
 * and the item's canceled flag is cleared whatever the outcome.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.DownloadStream;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.transfer.DownloadTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;

import java.io.File;

public class FileDownloadTask extends HttpTask {
    private String fileName;

    private String remotePath;

    private String hash;

    private long offset;

    private long downloadedSize;

    private DownloadTask progressListener;

    private TransferTask item = null;

    /**
     * getLocalPath supplies the path used both as the cloud source and as the final local
     * destination. getOwner gives the file name inside the temp directory, getBytesDone the resume
     * offset and getExpectedSize the byte count to fetch.
     */
    public FileDownloadTask(Bundle args, TransferCallback callback) {
        super(13, args, callback);

        item = (TransferTask) args.getSerializable("detail");
        remotePath = item.getLocalPath();
        fileName = item.getOwner();
        hash = item.getVersion();
        offset = item.getBytesDone();
        downloadedSize = item.getExpectedSize();
    }

    public final void setProgressListener(DownloadTask progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        Logger.debug(FileDownloadTask.class.getSimpleName(),
                "## start DownloadBuilder ");
        Logger.debug(UploadTask.class.getSimpleName(),
                "## start download ");
        try {
            progressListener.updateProgress(1);
            File downFile;
            // The temp path is the temp directory joined directly to the file name, so the same
            // name always maps to the same temp file. That is what lets an earlier finished
            // download be found and reused below.
            String tempPath = AppState.settingsState.getTempDir() + fileName;
            downFile = new File(tempPath);
            DeviceFileUtils.createParentDirs(downFile);
            // a local copy with a matching signature is reused instead of downloading again
            if (downFile.exists()
                    && fileName.equals(DeviceFileUtils
                    .getFileSignature(tempPath))) {
                DeviceFileUtils.copyFile(service, tempPath,
                        remotePath);
                progressListener.updateProgress(100);
                this.postSuccess(null, item);
            } else {
                // A negative expected size means the size is unknown, so it is asked from the
                // cloud and clamped at zero; for example, a returned -1 becomes 0.
                if (downloadedSize < 0) {
                    downloadedSize = AppState.cloud.getFileSize(remotePath);
                    downloadedSize = Math.max(0, downloadedSize);
                }

                // The stream is opened for the range starting at offset with the given length, and
                // writeTo gets the same offset and length, with the listener receiving progress as
                // bytes arrive.
                DownloadStream downloader = AppState.cloud.download(remotePath, offset, downloadedSize);

                downloader.writeTo(downFile, offset, downloadedSize, progressListener);

                // A null result from the downloader, or a move out of the temp directory that
                // fails, is reported as a plain download failure, and the temp file is left in place.
                if (downloader.getFile() == null || !DeviceFileUtils.moveFile(service, tempPath,
                            remotePath)) {
                    this.postErrorCode(0, service
                            .getString(R.string.download_false));
                } else {
                    progressListener.updateProgress(100);
                    this.postSuccess(null, item);
                }

            }
        } catch (InterruptedException e) {
            // An interrupt is reported as a stop with the stop_thread message rather than as an
            // error. ApiException goes down the server error path, and any other exception gets
            // the net_error message.
            this.postInterrupted(e, service.getString(R.string.stop_thread));
            e.printStackTrace();
            Logger.debug(getClass().getSimpleName(),
                    "## download is Force stop");
        } catch (ApiException e) {
            this.postServerException(e);
            e.printStackTrace();
            Logger.error(getClass().getSimpleName(),
                    "## download is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                            : e.getMessage()));
        } catch (Exception e) {
            this.postException(e, service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(getClass().getSimpleName(),
                    "## download is wrong error info "
                            + (e.getMessage() == null ? "none error message"
                            : e.getMessage()));
        } finally {
            // Runs on success and on every failure path, so the item is left marked as not
            // canceled after each outcome.
            item.setCanceled(false);
        }

        Logger.debug(FileDownloadTask.class.getSimpleName(),
                "end DownloadBuilder ");
    }

    /**
     * Left empty because run is overridden and performs the whole download itself.
     */
    @Override
    protected final void doWork() {
    }

}
