/*
 * Requests counts from the cloud, passing the isAll flag and key array read once in the
 * constructor, and posts the result. doWork sends the single request and maps failures by type. An
 * ApiException becomes a server error, a NetworkException an I/O error, and anything else a
 * generic network-error message with a log line.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.e.api.exception.NetworkException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

import java.util.Date;

public final class CountBuilder extends HttpTask {

	private boolean includeAll;
    private String[] keys = null;
    
	public CountBuilder(Bundle extras, TransferCallback callback) {
		super(54, extras, callback);
		loadArgs(extras);
	}

	public final void loadArgs(Bundle extras) {
			// The extras are stored in the base task before the fields are read from the same
			// Bundle.
			super.setExtras(extras);
	        // A missing "isAll" reads as false and missing "keys" as null; both are passed to
	        // getCounts unchanged.
	        this.includeAll = extras.getBoolean("isAll");
	   this.keys = extras.getStringArray("keys");
	}

    @Override
    protected final void doWork()
    {
        Logger.debug(getClass().getSimpleName(), "## start CountRunnable" + new Date().getTime());
        try
        {
            postSuccess(null, AppState.cloud.getCounts(this.includeAll,this.keys));
        }
        catch(ApiException e)
        {
        	 postServerException(e);
            e.printStackTrace();
        }
        catch(NetworkException e)
        {
        	postIoException(e);
        }
        catch(Exception localException)
        {
        	postException(localException,this.service.getString(R.string.net_error));
          localException.printStackTrace();
          Logger.error(getClass().getSimpleName(), "## CountRunnable is wrong error info " + (localException.getMessage() == null ? "none error message" : localException.getMessage()));
        }
        Logger.debug(getClass().getSimpleName(), "end CountRunnable " + new Date().getTime());
    }
}
