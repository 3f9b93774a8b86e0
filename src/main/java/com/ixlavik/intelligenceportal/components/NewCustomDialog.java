/*
 * Shows a full-screen translucent dialog with a message, one labelled middle button and a close
 * button in the corner. The message and the button label come from the "message" and
 * "midbtn_string" arguments, which the caller has to set because the class has no factory method.
 * The middle button runs callback and then dismisses; the close button only dismisses. The back
 * key is not intercepted here.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

/**
 * Custom dialog with a middle button and a close button
 * 
 */
@SuppressLint("NewApi")
public class NewCustomDialog extends DialogFragment {

	/**
	 * Called by NewCustomClickListener without a null check, so it must be assigned before the
	 * middle button can be tapped.
	 */
	ClickCallback callback;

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
				R.layout.activity_new_custom_dialog, null);

		String message = getArguments().getString("message");
		// An empty or missing message leaves the layout's own text in the message view.
		if (message != null && message.length() > 0) {
			TextView text = (TextView) signView
					.findViewById(R.id.newcustom_message);
			text.setText(message);
		}
		String mibtn = getArguments().getString("midbtn_string");
		Button midBtn = (Button) signView.findViewById(R.id.btn_mid);
		ImageButton cancel = (ImageButton) signView.findViewById(R.id.btn_upper_right);
		midBtn.setText(mibtn);
		midBtn.setOnClickListener(new NewCustomClickListener(this,
				dialog));
		// Closing from the corner button never calls callback.
		cancel.setOnClickListener(new NewCustomDismissListener(this, dialog));
		
		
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
