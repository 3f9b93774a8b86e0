/*
 * Closes the given dialog when run, so it can be posted to a Handler for a delayed dismissal.
 */
package com.ixlavik.intelligenceportal.utils;

import android.app.Dialog;

final class DismissRunnable implements Runnable {

	private final Dialog dimissDialog;

	DismissRunnable(Dialog dialog) {
		dimissDialog = dialog;
	}

	@Override
	public final void run() {
		this.dimissDialog.dismiss();
	}
}
