/*
 * Key listener for ConfirmLoginDialog that returns true for the back key, so the dialog consumes
 * it and stays open; it returns false for any other key, which gets normal handling.
 */
package com.ixlavik.intelligenceportal.components;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * On dialog key press listener, consumes the back key
 * 
 * 
 */
final class ConfirmLoginKeyListener implements DialogInterface.OnKeyListener {
	final ConfirmLoginDialog dialog;

	ConfirmLoginKeyListener(ConfirmLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
