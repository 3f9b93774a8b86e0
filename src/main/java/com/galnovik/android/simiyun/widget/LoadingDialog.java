package com.galnovik.android.simiyun.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The wait dialog shown while a request runs: one layout in the given style.
 */
public class LoadingDialog extends Dialog {

	/** The plain wait dialog. */
	public LoadingDialog(Context context) {
		// The plain wait layout in the wait style.
		this(context, com.galnovik.android.simiyun.R.layout.lw_wait_dialog, com.galnovik.android.simiyun.R.style.lw_waitdialog);
	}

	public LoadingDialog(Context context, int layoutId, int styleId) {
		super(context, styleId);
		setContentView(layoutId);
		// Back and outside taps do nothing; only close or dismiss ends it.
		setCancelable(false);
	}

	public final void display() {
		show();
	}

	public final boolean isDisplayed() {
		return isShowing();
	}

	public final void close() {
		dismiss();
	}

	/** Shows a line of progress text under the spinner. */
	public final void setMessage(String message) {
		TextView tip = (TextView) findViewById(com.galnovik.android.simiyun.R.id.loading_tip);
		// A layout without the tip view simply drops the message.
		if (tip != null) {
			tip.setText(message);
		}
	}
}
