/*
 * Shows a full-screen translucent notice with a title, an optional tip and one OK button that
 * simply dismisses it. newInstance stores only the title, and newInstanceWithTip stores the tip as
 * well. onCreateDialog reads both from the arguments and fills only the views whose value is
 * non-empty, leaving the layout's own text otherwise. It uses the same layout as FinishedDialog,
 * but here "title" goes into the heading rather than the message.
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
 * 
 */
@SuppressLint("NewApi")
public class UnCompletedDialog extends DialogFragment {

	private String tag;

	public static UnCompletedDialog newInstance(String title) {
		UnCompletedDialog frag = new UnCompletedDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Same as newInstance, plus the tip under the "tip" key, which is shown as the message.
	 */
	public static UnCompletedDialog newInstanceWithTip(String title,
			String message) {
		UnCompletedDialog frag = new UnCompletedDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("tip", message);
		frag.setArguments(args);
		return frag;
	}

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
		String title = getArguments().getString("title");
		String tip = getArguments().getString("tip");

		// Example: newInstance("") leaves both heading and message as the layout defines them,
		// because the tip is absent as well.
		if (title != null && title.length() > 0) {

			TextView titles = (TextView) signView
					.findViewById(R.id.confirmtipdialog_title);
			titles.setText(title);

		}
		if (tip != null && tip.length() > 0) {
			TextView messageView = (TextView) signView
					.findViewById(R.id.confirmtipdialog_message);
			messageView.setText(tip);

		}
		Button okBtn = (Button) signView.findViewById(R.id.btn_ok);
		// The OK button dismisses the Dialog directly through UnCompletedDismissListener.
		okBtn.setOnClickListener(new UnCompletedDismissListener(this, dialog));

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.MATCH_PARENT;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		dialog.setContentView(signView, layoutParams);

		return dialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// Records the tag last passed to show.
		this.tag = tag;
	}

}
