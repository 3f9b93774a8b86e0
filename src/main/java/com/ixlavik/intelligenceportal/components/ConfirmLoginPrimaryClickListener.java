/*
 * Click listener for the no button of ConfirmLoginDialog. It runs the dialog's primaryCallback if
 * one is set and then dismisses the given Dialog, so the callback runs while the dialog is still
 * showing.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Panel primary button listener.
 * 
 * 
 */
final class ConfirmLoginPrimaryClickListener implements View.OnClickListener {
	final ConfirmLoginDialog loginDialog;
	private final Dialog dialog;

	ConfirmLoginPrimaryClickListener(ConfirmLoginDialog dialog, Dialog d) {
		this.loginDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View v) {
		if (this.loginDialog.primaryCallback != null) {
			this.loginDialog.primaryCallback.Onclick();
		}

		dialog.dismiss();
	}

}
