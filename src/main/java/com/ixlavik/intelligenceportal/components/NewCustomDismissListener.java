/*
 * Click listener for the corner close button of NewCustomDialog. It only dismisses the Dialog; the
 * stored fragment reference is not read.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Secondary button listener.
 * 
 * 
 */
final class NewCustomDismissListener implements View.OnClickListener {
	final NewCustomDialog errorDialog;
	private final Dialog dialog;

	NewCustomDismissListener(NewCustomDialog dialog, Dialog d) {
		this.errorDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View arg0) {
		dialog.dismiss();
	}

}
