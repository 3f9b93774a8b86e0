/*
 * Click listener for the no button of CorrectErrorDialog. It runs primaryCallback if the dialog
 * has one and then dismisses the Dialog, so the callback always runs before the dialog closes.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Panel primary button listener.
 * 
 * 
 */
final class CorrectErrorPrimaryClickListener implements View.OnClickListener {
	final CorrectErrorDialog errorDialog;
	private final Dialog dialog;

	CorrectErrorPrimaryClickListener(CorrectErrorDialog dialog, Dialog d) {
		this.errorDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View v) {
		if (this.errorDialog.primaryCallback != null) {
			this.errorDialog.primaryCallback.Onclick();
		}
		dialog.dismiss();
	}

}
