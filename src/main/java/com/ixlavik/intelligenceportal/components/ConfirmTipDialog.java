/*
 * Shows a full-screen translucent confirmation dialog with a title, a message and two buttons
 * whose labels come from the caller. newInstance packs the four strings into the fragment
 * arguments, and onCreateDialog reads them back. It falls back to a fixed heading when no title is
 * given and to an empty message. The left button is bound to primaryCallback and the right button
 * to secondaryCallback, through listeners that dismiss afterwards. onCreateView attaches
 * ConfirmTipKeyListener so the back key cannot close the dialog. Callbacks are read when a button
 * is tapped, so setting them any time before a tap takes effect.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

/**
 * 自定义确认dialog
 * 
 * 
 */
public class ConfirmTipDialog extends DialogFragment {

	/**
	 * Read by the click listeners when a button is tapped; left null, the matching button only
	 * dismisses.
	 */
	ClickCallback primaryCallback;
	ClickCallback secondaryCallback;

	/**
	 * Records the tag last passed to show.
	 */
	private String tag;

	/**
	 * rightBtn becomes the label of the btn_yes button and leftBtn the label of the btn_no button.
	 */
	public static ConfirmTipDialog newInstance(String title, String message,
			String rightBtn, String leftBtn) {
		ConfirmTipDialog frag = new ConfirmTipDialog();
		Bundle args = new Bundle();

		args.putString("title", title);
		args.putString("message", message);
		args.putString("rightbtn_string", rightBtn);
		args.putString("leftbtn_string", leftBtn);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setOnKeyListener(new ConfirmTipKeyListener(this));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(this.getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);

		View signView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.activity_confirm_tip_dialog, null);

		// Add title
		String title = getArguments().getString("title");
		String message = getArguments().getString("message");
		TextView titles = (TextView) signView
				.findViewById(R.id.confirmtipdialog_title);
		TextView messages = (TextView) signView
				.findViewById(R.id.confirmtipdialog_message);
		// A null or empty title, for example newInstance(null, ...) or newInstance("", ...), shows
		// the fixed default heading instead.
		if (title != null && title.length() > 0) {
			titles.setText(title);
		} else {
			titles.setText("提示");
		}

		// Add message
		if (message != null && message.length() > 0) {
			messages.setText(message);
		} else {
			// A null or empty message clears whatever text the layout put in the message view.
			messages.setText("");
		}

		String rightBtn = getArguments().getString("rightbtn_string");
		String leftBtn = getArguments().getString("leftbtn_string");

		Button rightBtns = (Button) signView.findViewById(R.id.btn_yes);
		rightBtns.setText(rightBtn);

		Button leftBtns = (Button) signView.findViewById(R.id.btn_no);
		leftBtns.setText(leftBtn);

		// The left button (btn_no) runs the primary callback and the right button (btn_yes) runs
		// the secondary one.
		leftBtns.setOnClickListener(new ConfirmTipPrimaryClickListener(this,
				dialog));
		rightBtns.setOnClickListener(new ConfirmTipSecondaryClickListener(this,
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
		this.tag = tag;
	}

	public final void setPrimaryCallback(ClickCallback callback) {
		this.primaryCallback = callback;
	}

	public final void setSecondaryCallback(ClickCallback callback) {
		this.secondaryCallback = callback;
	}

}
