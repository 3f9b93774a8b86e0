/*
 * Changes the account password using the old and new values from the Bundle, and posts the call's
 * return value as success. The work lives in doWork. ApiException, NetworkException and any other
 * exception are caught in that order, and each goes to its own post method.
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

public final class ChangePasswordTask extends HttpTask {
	String oldPassword;
	String newPassword;

	public ChangePasswordTask(Bundle args, TransferCallback callback) {
		super(65, args, callback);
		this.loadArguments(args);
	}

	@Override
	protected void doWork() {
		Logger.debug(getClass().getSimpleName(), "## start FeedbackRunnable");
		try {
			// The return value of changePassword is passed straight to postSuccess, so whatever it
			// returns, null included, is reported as success.
			this.postSuccess(null,
					AppState.cloud.changePassword(oldPassword, newPassword));
		} catch (ApiException se) {
			this.postServerException(se);
			se.printStackTrace();
		} catch (NetworkException servereException) {
			// NetworkException is caught separately, so I/O failures reach postIoException rather
			// than the generic network-error message.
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

	public void loadArguments(Bundle args) {
		super.setExtras(args);
		// Keys are "olderPwd" and "newPwd"; a missing key leaves its field null, and that null is
		// passed to changePassword.
		oldPassword = args.getString("olderPwd");
		newPassword = args.getString("newPwd");
	}
}
