/*
 * Click listener for the right button of ConfirmTipDialog. It runs secondaryCallback when one is
 * set and then dismisses the Dialog, so the callback runs before the dialog closes.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.view.View;

/**
 * Panel secondary button listener.
 * 
 * 
 */
final class ConfirmTipSecondaryClickListener implements View.OnClickListener {
	final ConfirmTipDialog tipDialog;
	private final Dialog dialog;

	ConfirmTipSecondaryClickListener(ConfirmTipDialog dialog, Dialog d) {
		this.tipDialog = dialog;
		this.dialog = d;
	}

	@Override
	public final void onClick(final View arg0) {
		if (this.tipDialog.secondaryCallback != null) {
			this.tipDialog.secondaryCallback.Onclick();
		}

		dialog.dismiss();
	}

}
