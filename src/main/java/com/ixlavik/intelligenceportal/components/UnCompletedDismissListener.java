/*
 * OK button listener for UnCompletedDialog that just dismisses the Dialog it was given; the stored
 * fragment reference is not read here.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * OK button listener.
 * 
 * 
 */
final class UnCompletedDismissListener implements View.OnClickListener {
	final UnCompletedDialog unCompletedDialog;
	private final Dialog dialog;

	UnCompletedDismissListener(UnCompletedDialog dialog, Dialog d) {
		this.unCompletedDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View arg0) {
		dialog.dismiss();
	}

}
