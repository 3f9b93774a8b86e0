/*
 * Builds a custom confirmation dialog from the ts_dialog layout with up to two buttons. Setters
 * record text and listeners on the builder. create inflates the view, fills it, wires each visible
 * button to a click listener that holds the builder, and shows the dialog. Listeners are looked up
 * from the builder at click time, and any unset listener falls back to a shared one that only
 * dismisses.
 */
package net.dortero.njsp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.dortero.njsp.R;

public final class DialogBuilder {

	private static final DialogInterface.OnClickListener dismissListener = new DismissListener();
	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener positiveListener;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public final DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		positiveListener = listener;
		return this;
	}

	public final DialogBuilder setNegativeButton(String text) {
		negativeText = text;
		// The negative button never gets a custom listener, so clicking it always dismisses.
		negativeListener = null;
		return this;
	}

	/**
	 * Each call builds and shows a new Dialog, which does not close when the user touches outside
	 * it.
	 */
	public final Dialog create() {
		Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.ts_dialog, null);
		// Title and message are filled next, falling back to fixed default text when unset.
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.title))
				.setText(title == null ? "确认执行操作" : title);
		((TextView) view.findViewById(R.id.message))
				.setText(message == null ? "此操作无法撤消！" : message);
		Button positiveButton = (Button) view.findViewById(R.id.positive_button);
		Button negativeButton = (Button) view.findViewById(R.id.negative_button);
		// Hiding one button gives the other the single-button background; when both texts are
		// null, both buttons are hidden.
		if (positiveText == null) {
			positiveButton.setVisibility(View.GONE);
			negativeButton.setBackgroundResource(R.drawable.ts_sel_dia_button);
		} else {
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
		}
		if (negativeText == null) {
			negativeButton.setVisibility(View.GONE);
			positiveButton.setBackgroundResource(R.drawable.ts_sel_dia_button);
		} else {
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.apart_button_line);
		// The divider between the buttons shows only when both are present.
		if (positiveText == null || negativeText == null) {
			imageView.setVisibility(View.GONE);
		}
		dialog.show();
		dialog.show();
		return dialog;
	}

	public final DialogInterface.OnClickListener getPositiveListener() {
		return positiveListener == null ? dismissListener : positiveListener;
	}

	public final DialogInterface.OnClickListener getNegativeListener() {
		return negativeListener == null ? dismissListener : negativeListener;
	}
}
