/*
 * Shows a full-screen translucent dialog with a message, a text input and two buttons. newInstance
 * stores the message in the fragment arguments, and onCreateDialog inflates the layout and fills
 * the message from them. onCreateView then attaches a key listener that swallows the back key. The
 * no button runs primaryCallback and the yes button runs secondaryCallback, each through a
 * listener that runs the callback and then dismisses the dialog. The caller reads the typed text
 * with getInput.
 */
package com.ixlavik.intelligenceportal.components;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

/**
 * 自定义确认dialog
 * 
 * 
 */
public class ConfirmLoginDialog extends DialogFragment {

	private EditText inputField;
	private TextView messageView;

	/**
	 * Package-private so the click listeners in this package can read them when a button is
	 * tapped; a null callback means that button only dismisses.
	 */
	ClickCallback primaryCallback;
	ClickCallback secondaryCallback;

	public static ConfirmLoginDialog newInstance(String textName) {
		ConfirmLoginDialog frag = new ConfirmLoginDialog();
		Bundle args = new Bundle();

		args.putString("textName", textName);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialog built in onCreateDialog already exists at this point, so the key listener can
		// be attached before the view is returned.
		getDialog().setOnKeyListener(new ConfirmLoginKeyListener(this));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(this.getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);

		View signView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.activity_confirm_dialog, null);
		messageView = (TextView) signView
				.findViewById(R.id.confirmdialog_message);
		inputField = (EditText) signView.findViewById(R.id.confirmdialog_input);

		String textName = getArguments().getString("textName");
		messageView.setText(textName);

		Button yesBtn = (Button) signView.findViewById(R.id.btn_yes);
		Button noBtn = (Button) signView.findViewById(R.id.btn_no);

		// The no button is wired to the primary callback and the yes button to the secondary one.
		noBtn.setOnClickListener(new ConfirmLoginPrimaryClickListener(this,
				dialog));
		yesBtn.setOnClickListener(new ConfirmLoginSecondaryClickListener(this,
				dialog));

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.MATCH_PARENT;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		dialog.setContentView(signView, layoutParams);

		return dialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	public final void setPrimaryCallback(ClickCallback callback) {
		this.primaryCallback = callback;
	}

	/**
	 * Returns the current text of the input field. The field is assigned in onCreateDialog, so
	 * this must not be called before the dialog has been created.
	 */
	public final String getInput() {

		return this.inputField.getText().toString();
	}

}
