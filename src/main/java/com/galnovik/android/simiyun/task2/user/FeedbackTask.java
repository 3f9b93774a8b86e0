/*
 * Sends a free-text feedback description to the cloud service in doWork. Nothing is posted when
 * the call succeeds. On failure, the exception type chooses between the server, I/O and generic
 * error paths.
 */
package com.galnovik.android.simiyun.task2.user;

import android.os.Bundle;

import com.e.api.exception.NetworkException;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

public final class FeedbackTask extends HttpTask {

	private String description;

	public FeedbackTask(Bundle args, TransferCallback callback) {
		super(64, args, callback);
		loadArguments(args);
	}

	/**
	 * Load custom arguments for the task.
	 */
	public void loadArguments(Bundle args) {
		super.setExtras(args);
		// Null when "description" is absent; it is sent as is.
		this.description = args.getString("description");
	}

	@Override
	protected void doWork() {
		Logger.debug(getClass().getSimpleName(), "## start FeedbackRunnable");
		try {
			// The result of the call, if any, is discarded, and no success is posted.
			AppState.cloud.sendFeedback(description);
		} catch (ApiException se) {
			this.postServerException(se);
			se.printStackTrace();
		} catch (NetworkException servereException) {
			// I/O failures are reported through postIoException instead of the generic
			// network-error message.
			postIoException(servereException);
		} catch (Exception e) {
			this.postException(e, service.getString(R.string.net_error));
			e.printStackTrace();
			String logstring = e.getMessage() == null ? "none error message"
					: e.getMessage();
			Logger.error(getClass().getSimpleName(),
					"## DelRunnable is wrong error info " + logstring);
		}
		Logger.debug(getClass().getSimpleName(), "end FeedbackRunnable ");
	}

}
