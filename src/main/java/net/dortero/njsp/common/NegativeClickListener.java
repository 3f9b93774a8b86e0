/*
 * Forwards a button click to the builder's current negative listener, passing -2, the value of
 * DialogInterface.BUTTON_NEGATIVE.
 */
package net.dortero.njsp.common;

import android.app.Dialog;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final Dialog dialog;

	NegativeClickListener(final DialogBuilder builder, final Dialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		builder.getNegativeListener().onClick(dialog, -2);
	}
}
