/*
 * Click listener for the middle button of NewCustomDialog. It calls the dialog's callback with no
 * null check, so the callback must be set before a tap, and then dismisses the Dialog.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Panel primary button listener.
 * 
 * 
 */
final class NewCustomClickListener implements View.OnClickListener {
	final NewCustomDialog newCustomDialog;
	private final Dialog dialog;

	NewCustomClickListener(NewCustomDialog newCustomDialog, Dialog d) {
		this.newCustomDialog = newCustomDialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View v) {
		newCustomDialog.callback.Onclick();
		dialog.dismiss();
	}

}
