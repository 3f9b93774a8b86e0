/*
 * Shows a full-screen translucent dialog with one OK button. Its text comes from the fragment
 * arguments, which the caller must set because this class has no factory method. The "title"
 * argument fills the message view, and when it is non-empty the heading is set to a fixed text. A
 * non-empty "tip" argument relabels the button. The button runs buttonListener when one is present
 * at creation; otherwise it dismisses the fragment.
 */
package com.ixlavik.intelligenceportal.components;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

/**
 * Custom dialog with just a ’OK’ button
 * 
 */
@SuppressLint("NewApi")
public class FinishedDialog extends DialogFragment {

	private View.OnClickListener buttonListener;
	private String tag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(this.getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);

		View signView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.custom_finished_dialog, null);
		String message = getArguments().getString("title");
		String btnString = getArguments().getString("tip");

		// With an empty or missing "title" argument, neither the heading nor the message is
		// changed, so the layout's own texts stay.
		if (message != null && message.length() > 0) {

			TextView title = (TextView) signView
					.findViewById(R.id.confirmtipdialog_title);
			title.setText("提示");
			TextView messageView = (TextView) signView
					.findViewById(R.id.confirmtipdialog_message);
			messageView.setText(message);

		}
		Button okBtn = (Button) signView.findViewById(R.id.btn_ok);
		if (btnString != null && btnString.length() > 0) {
			okBtn.setText(btnString);
		}
		// buttonListener is read once here, so it has to be set before the dialog is created to
		// take effect; without one, OK closes the dialog.
		if (buttonListener != null) {
			okBtn.setOnClickListener(buttonListener);
		} else {
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The fragment's dismiss both closes the dialog and removes the fragment
					// through its manager.
					dismiss();
				}
			});
		}

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.MATCH_PARENT;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		dialog.setContentView(signView, layoutParams);
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// Records the tag last passed to show.
		this.tag = tag;
	}
}
