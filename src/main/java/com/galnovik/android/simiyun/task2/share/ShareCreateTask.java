/*
 * Shares one path with the listed users and reports the outcome. The constructor copies path and
 * usernames from the Bundle. run makes one createShare call and posts the ShareResult, an error
 * code when the result is null, or the interrupted, server or generic failure that ended it.
 */
package com.galnovik.android.simiyun.task2.share;

import android.os.Bundle;

import com.e.api.ShareResult;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

public final class ShareCreateTask extends HttpTask {

	/**
	 * Cast from getSerializable, so any non-String under "path" fails the constructor with
	 * ClassCastException.
	 */
	String path;

	String[] usernames;

	public ShareCreateTask(Bundle args, TransferCallback callback) {
		super(46, args, callback);
		loadArguments(args);
	}

	/**
	 * Load custom arguments for the task.
	 */
	public void loadArguments(Bundle args) {
		super.setExtras(args);
		this.path = (String) args.getSerializable("path");
		// A missing "usernames" key leaves this null, and it is handed to createShare unchanged.
		this.usernames = args.getStringArray("usernames");
	}

	@Override
	public void run() {
		Logger.debug(getClass().getSimpleName(), "## start sharecreate");
		try {
			ShareResult resp = null;
			// A pending interrupt makes this sleep throw before the request is sent, so a task
			// stopped early never creates the share.
			Thread.sleep(1L);
			resp = AppState.cloud.createShare(path, usernames);
			if (resp == null) {
				this.postErrorCode(0,
						service.getString(R.string.sharecreate_false));
			} else {
				// Second checkpoint: an interrupt arriving during createShare is reported as a
				// stop, not as success.
				Thread.sleep(1L);
				this.postSuccess(null, resp);
			}
		} catch (InterruptedException e) {
			this.postInterrupted(e,
					service.getString(R.string.stop_thread));
			e.printStackTrace();
			Logger.debug(getClass().getSimpleName(),
					"## sharecreate is Force stop");
		} catch (ApiException se) {
			this.postServerException(se);
			se.printStackTrace();
			// getMessage can be null, so a fixed text keeps the log entry meaningful.
			String logstring = se.getMessage() == null ? "none error message"
					: se.getMessage();

			Logger.error(getClass().getSimpleName(), "## sharecreate is "
					+ "wrong error info " + logstring);
		} catch (Exception e) {
			this.postException(e, service.getString(R.string.net_error));
			e.printStackTrace();
			String logstring = e.getMessage() == null ? "none error message" : e
					.getMessage();
			Logger.error(getClass().getSimpleName(), "## sharecreate is "
					+ "wrong error info " + logstring);
		}
		Logger.debug(getClass().getSimpleName(), "end sharecreateBuilder ");
	}

	/**
	 * Empty because all work is done in run.
	 */
	@Override
	protected void doWork() {
		
	}
}
