/*
 * Searches the cloud under a folder for a keyword, posts the search result as success, and sends
 * API, network and other failures to separate post methods. initFromBundle reads the folder and
 * keyword from the serialized TransferTask, and a limit from the bundle, before doWork runs.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

public final class SearchTask extends HttpTask{
	private String path;

	private String keyword;
	
	private int limit;

	public SearchTask(Bundle extras,TransferCallback callback) {
		super(24, extras,callback);
		initFromBundle(extras);

	}


	public void initFromBundle(Bundle extras) {
		super.setExtras(extras);
		TransferTask file = (TransferTask) extras.getSerializable("detail");
		// An empty local path means the root, so "" becomes "/". Any other value, including null,
		// passes through unchanged.
		this.path = "".equals(file.getLocalPath()) ? "/" : file.getLocalPath();
		this.keyword = file.getName2();
        // A bundle without "limit" gives 0, which is passed unchanged to search.
        this.limit = extras.getInt("limit", 0);
	}


	@Override
	public void doWork() {
        Logger.debug(this.getClass().getSimpleName(), "## start SearchRunnable ");
		try {
			postSuccess(null, AppState.cloud.search(path,keyword,limit));
		} catch (com.e.api.exception.ApiException e) {
			postServerException(e);
			e.printStackTrace();
		} catch (com.e.api.exception.NetworkException e) {
			postIoException(e);
		} catch (Exception e) {
			postException(e,service.getString(R.string.net_error));
			e.printStackTrace();
            Logger.error(this.getClass().getSimpleName(), "## DelRunnable is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
		}
        Logger.debug(this.getClass().getSimpleName(), "end SearchRunnable ");
	}

}
