/*
 * Forwards a button click to the builder's current positive listener, passing -1, the value of
 * DialogInterface.BUTTON_POSITIVE.
 */
package net.dortero.njsp.common;

import android.app.Dialog;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final Dialog dialog;

	PositiveClickListener(final DialogBuilder builder, final Dialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		builder.getPositiveListener().onClick(dialog, -1);
	}
}
