/*
 * Click listener for the yes button of ConfirmLoginDialog. It runs the dialog's secondaryCallback
 * if one is set and then dismisses the given Dialog, so the callback runs before the dialog
 * closes.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Panel secondary button listener.
 * 
 * 
 */
final class ConfirmLoginSecondaryClickListener implements View.OnClickListener {
	final ConfirmLoginDialog loginDialog;
	private final Dialog dialog;

	ConfirmLoginSecondaryClickListener(ConfirmLoginDialog dialog, Dialog d) {
		this.loginDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View arg0) {
		if (this.loginDialog.secondaryCallback != null) {
			this.loginDialog.secondaryCallback.Onclick();
		}

		dialog.dismiss();
	}

}
