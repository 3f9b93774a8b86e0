/*
 * Click listener for the left button of ConfirmTipDialog. It runs primaryCallback when one is set
 * and then dismisses the Dialog, so the callback runs before the dialog closes.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Panel primary button listener.
 * 
 * 
 */
final class ConfirmTipPrimaryClickListener implements View.OnClickListener {
	final ConfirmTipDialog tipDialog;
	private final Dialog dialog;

	ConfirmTipPrimaryClickListener(ConfirmTipDialog dialog, Dialog d) {
		this.tipDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View v) {
		if (this.tipDialog.primaryCallback != null) {
			this.tipDialog.primaryCallback.Onclick();
		}

		dialog.dismiss();
	}

}
