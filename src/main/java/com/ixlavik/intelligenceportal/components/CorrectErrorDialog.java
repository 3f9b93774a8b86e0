/*
 * Shows a full-screen translucent dialog with one message and two buttons. newInstance stores the
 * text in the arguments, and onCreateDialog shows it. The no button is bound to primaryCallback
 * and the yes button to secondaryCallback, each through a listener that runs the callback if set
 * and then dismisses. No key listener is attached, so the back key keeps the default dialog
 * handling.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

public class CorrectErrorDialog extends DialogFragment {

	private TextView messageView;

	/**
	 * Read by the click listeners when a button is tapped; null means that button only dismisses.
	 */
	ClickCallback primaryCallback;
	ClickCallback secondaryCallback;

	public static CorrectErrorDialog newInstance(String text) {
		CorrectErrorDialog frag = new CorrectErrorDialog();
		Bundle args = new Bundle();

		args.putString("text", text);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(this.getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);

		View signView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.activity_correct_error_dialog, null);

		String text = getArguments().getString("text");
		messageView = (TextView) signView
				.findViewById(R.id.correct_error_message);
		messageView.setText(text);

		Button yesBtn = (Button) signView.findViewById(R.id.btn_yes);
		Button noBtn = (Button) signView.findViewById(R.id.btn_no);

		noBtn.setOnClickListener(new CorrectErrorPrimaryClickListener(this, dialog));
		yesBtn.setOnClickListener(new CorrectErrorSecondaryClickListener(this, dialog));

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.MATCH_PARENT;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		dialog.setContentView(signView, layoutParams);

		return dialog;
	}

	public final void setPrimaryCallback(ClickCallback callback) {
		this.primaryCallback = callback;
	}

	/**
	 * Returns the text shown in the message view. messageView is assigned in onCreateDialog, so
	 * this is only valid after the dialog has been created.
	 */
	public final String getMessage() {
		return this.messageView.getText().toString();
	}

}
