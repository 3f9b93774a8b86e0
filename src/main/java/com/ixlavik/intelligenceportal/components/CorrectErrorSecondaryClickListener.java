/*
 * Click listener for the yes button of CorrectErrorDialog. It runs secondaryCallback if the dialog
 * has one and then dismisses the Dialog, so the callback always runs before the dialog closes.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Panel secondary button listener.
 * 
 * 
 */
final class CorrectErrorSecondaryClickListener implements View.OnClickListener {
	final CorrectErrorDialog errorDialog;
	private final Dialog dialog;

	CorrectErrorSecondaryClickListener(CorrectErrorDialog dialog, Dialog d) {
		this.errorDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View arg0) {

		if (this.errorDialog.secondaryCallback != null) {
			this.errorDialog.secondaryCallback.Onclick();
		}
		dialog.dismiss();
	}

}
