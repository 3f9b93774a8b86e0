/*
 * Wraps one ProgressDialog built once in the constructor; showProgress and closeProgress may be
 * called repeatedly on it.
 */
package com.norvitia.ejt.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a title and message from string resources.
 */
public class ProgressDialogUtil {
	private final ProgressDialog dialog;

	public ProgressDialogUtil(Context context, int titleId, int messageId, boolean cancelable) {
		dialog = new ProgressDialog(context);
		dialog.setTitle(titleId);
		dialog.setMessage(context.getString(messageId));
		dialog.setCancelable(cancelable);
	}

	public void showProgress() {
		dialog.show();
	}

	public void closeProgress() {
		// Dismissing only while showing makes a second close, or a close before show, do nothing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
