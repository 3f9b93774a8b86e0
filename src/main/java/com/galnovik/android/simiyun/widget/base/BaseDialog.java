package com.galnovik.android.simiyun.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galnovik.android.simiyun.widget.dialog.DialogListener;

/**
 * A dialog from one layout with a title and a hint; its quit button cancels it and tells the
 * dialog listener.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	protected String title;
	protected String hint;
	private final int layoutId;
	/**
	 * May stay null; the quit button then only closes the dialog.
	 */
	private DialogListener dialogListener;

	public BaseDialog(Context context, int styleId, int layoutId) {
		super(context, styleId);
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		// Runs after setContentView so subclasses can find their views; onCreate runs once, so
		// title and hint must be set before the first show.
		initViews(title, hint);
	}

	protected abstract void initViews(String title, String hint);

	public final void setDialogListener(DialogListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Any view that has this dialog as its click listener closes it and tells the listener.
		dismiss();
		if (dialogListener != null) {
			dialogListener.onCancel();
		}
	}
}
