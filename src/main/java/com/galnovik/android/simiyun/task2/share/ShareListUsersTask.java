/*
 * Lists the users a given path is shared with. The path is read from the Bundle in the
 * constructor. run makes one listShareUsers call and posts the ShareEntry, an error code when the
 * result is null, or the failure matching the thrown exception.
 */
package com.galnovik.android.simiyun.task2.share;

import android.os.Bundle;

import com.e.api.ShareEntry;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

public final class ShareListUsersTask extends HttpTask {

	/**
	 * Read with getSerializable and cast to String, so any other type under "path" throws during
	 * construction, and a missing key leaves it null.
	 */
	private String path;

	public ShareListUsersTask(Bundle args, TransferCallback callback) {
		super(49, args, callback);
		loadArguments(args);
	}

	/**
	 * Load custom arguments for the task.
	 */
	public void loadArguments(Bundle args) {
		super.setExtras(args);
		this.path = (String) args.getSerializable("path");
	}

	@Override
	public void run() {
		Logger.debug(getClass().getSimpleName(), "## start sharelistuser");
		try {
			ShareEntry resp = null;
			// This sleep throws InterruptedException when the task was already stopped, so no
			// request is made.
			Thread.sleep(1L);
			resp = AppState.cloud.listShareUsers(path);
			if (resp == null) {
				this.postErrorCode(0,
						service.getString(R.string.sharelistuser_false));
			} else {
				// A second checkpoint, so an interrupt that arrives while listShareUsers runs
				// yields the stop outcome rather than success.
				Thread.sleep(1L);
				this.postSuccess(null, resp);
			}
		} catch (InterruptedException e) {
			this.postInterrupted(e,
					service.getString(R.string.stop_thread));
			e.printStackTrace();
			Logger.debug(getClass().getSimpleName(), "## sharelistuser is Force stop");
		} catch (ApiException se) {
			this.postServerException(se);
			se.printStackTrace();
			// Uses a fixed text when the exception carries no message.
			String logstring = se.getMessage() == null ? "none error message"
					: se.getMessage();

			Logger.error(getClass().getSimpleName(), "## sharelistuser is "
					+ "wrong error info " + logstring);
		} catch (Exception e) {
			this.postException(e, service.getString(R.string.net_error));
			e.printStackTrace();
			String logstring = e.getMessage() == null ? "none error message" : e
					.getMessage();
			Logger.error(getClass().getSimpleName(), "## sharelistuser is "
					+ "wrong error info " + logstring);
		}
		Logger.debug(getClass().getSimpleName(), "end ListFileBuilder ");
	}

	/**
	 * Empty because run performs the whole request.
	 */
	@Override
	protected void doWork() {
		
	}
}
