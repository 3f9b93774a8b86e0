package com.galnovik.android.simiyun.widget.dialog;

/** Told when the user cancels a dialog. */
public interface DialogListener {
	/**
	 * Called after BaseDialog has dismissed itself from a click.
	 */
	void onCancel();
}
