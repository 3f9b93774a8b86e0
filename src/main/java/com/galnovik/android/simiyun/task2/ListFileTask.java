/*
 * Fetches one page of the cloud file listing and reports it through the task's post methods. The
 * constructor reads paging and filter options from the Bundle. run then makes a single listFiles
 * call and posts the list, an error code when the result is null, or one failure outcome chosen by
 * exception type.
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

public final class ListFileTask extends HttpTask {

	/**
	 * Local path of the TransferTask stored under "detail", or the empty string when that key
	 * holds nothing.
	 */
	private String detail;

	private int offset;

	private int limit;

	private boolean includeDeleted;

	private int order;

	private int mode;

	public ListFileTask(Bundle args, TransferCallback callback) {
		super(71, args, callback);
		loadArguments(args);
	}

	/**
	 * Load custom arguments for the task.
	 */
	public void loadArguments(Bundle args) {
		super.setExtras(args);
		detail = "";
		TransferTask dir = (TransferTask) args.getSerializable("detail");
		if(dir != null) {
			detail = dir.getLocalPath();
		}
		// Absent keys fall back to Bundle defaults: limit 10000, offset, order and mode 0,
		// includeDeleted false.
		limit = args.getInt("limit", 10000);
		offset = args.getInt("offset");
		order = args.getInt("order");
		mode = args.getInt("mode");
		includeDeleted = args.getBoolean("includeDeleted", false);

	}

	@Override
	public void run() {
		Logger.debug(getClass().getSimpleName(), "## start listfile");
		try {
			List<FileListResponse> resp = null;
			resp = AppState.cloud.listFiles(3, offset, limit, order, mode,
					includeDeleted);
			if (resp == null) {
				this.postErrorCode(0,
						service.getString(R.string.listfile_false));
			} else {
				// Sleeping 1 ms throws InterruptedException if the thread was interrupted during
				// the request, so a cancelled task posts the interrupted outcome instead of
				// success.
				Thread.sleep(1L);
				this.postSuccess(null, resp);
			}
		} catch (InterruptedException e) {
			this.postInterrupted(e,
					service.getString(R.string.stop_thread));
			Logger.debug(getClass().getSimpleName(),
					"## listfile is Force stop");
		} catch (ApiException se) {
			// ApiException is caught before the general Exception, so server errors reach
			// postServerException rather than the network-error message.
			this.postServerException(se);
			Logger.error(getClass().getSimpleName(), "## listfile is wrong error info "
					+ se.getMessage());
		} catch (Exception e) {
			this.postException(e, service.getString(R.string.net_error));
			Logger.error(getClass().getSimpleName(), "## listfile is wrong error info "
					+ e.getMessage());
		}
		Logger.debug(getClass().getSimpleName(), "end ListFileBuilder ");
	}

	/**
	 * Left empty because the whole request runs in the overridden run.
	 */
	@Override
	protected void doWork() {
	}
}
