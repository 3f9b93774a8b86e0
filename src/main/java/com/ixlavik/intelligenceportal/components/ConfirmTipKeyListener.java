/*
 * Key listener for ConfirmTipDialog that returns true for the back key, so the dialog consumes it
 * and stays open; it returns false for every other key, which is handled normally.
 */
package com.ixlavik.intelligenceportal.components;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * On dialog key press listener, consumes the back key
 * 
 * 
 */
final class ConfirmTipKeyListener implements DialogInterface.OnKeyListener {
	final ConfirmTipDialog tipDialog;

	ConfirmTipKeyListener(ConfirmTipDialog dialog) {
		this.tipDialog = dialog;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
