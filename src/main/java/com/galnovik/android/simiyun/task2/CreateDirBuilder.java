/*
 * Creates a remote directory at the local path of the TransferTask in the extras and posts the
 * server's file list response. The detail entry must be present, because its path is read at
 * construction. On success, the task's priority is passed as a string in the first argument of
 * postSuccess. A null response, an interrupt, an ApiException and any other exception are each
 * posted through their own error call.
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

public final class CreateDirBuilder extends HttpTask {


    private String path;
    private TransferTask fileDetail;
    public CreateDirBuilder(Bundle extras, TransferCallback callback) {
        super(9, extras, callback);
        loadArgs(extras);
    }

    public final void loadArgs(Bundle extras) {
        super.setExtras(extras);
        this.fileDetail = ((TransferTask)extras.getSerializable("detail"));
        // The directory path comes from the detail's local path, not from a separate extra.
        this.path = this.fileDetail.getLocalPath();
    }

    @Override
    public final void doWork() {
        Logger.debug(getClass().getSimpleName(), "## start CreateDirBuilder ");
               try
               {
                   FileListResponse res = AppState.cloud.createDirectory(path);
                   // A null response is reported as error code 0 with the createdir_error3 message
                   // rather than as success.
                   if(res == null){
                       postErrorCode(0, service.getString(R.string.createdir_error3));
                   }else{
                       // Thread.sleep throws InterruptedException if the thread was interrupted,
                       // which is then posted as a stop rather than as a failure.
                       Thread.sleep(10L);
                       postSuccess(String.valueOf(fileDetail.getPriority()),res);
                   }
               }
               catch(InterruptedException e)
               {
            	   postInterrupted(e,this.service.getString(R.string.stop_thread));
                   e.printStackTrace();
                 Logger.debug(getClass().getSimpleName(), "## CreateDirBuilder is Force stop");
               }
               catch(ApiException e)
               {
            	   postServerException(e);
                   e.printStackTrace();
                 Logger.error(getClass().getSimpleName(), "## CreateDirBuilder is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
               }
               catch(Exception localException)
               {
            	   postException(localException, this.service.getString(R.string.net_error));
                   localException.printStackTrace();
                 Logger.error(getClass().getSimpleName(), "## CreateDirBuilder is wrong error info " + (localException.getMessage() == null ? "none error message" : localException.getMessage()));
               }
               Logger.debug(getClass().getSimpleName(), "end CreateDirBuilder ");
    }


}
