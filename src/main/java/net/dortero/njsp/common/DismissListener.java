/*
 * Shared fallback click listener that simply dismisses the dialog it is given.
 */
package net.dortero.njsp.common;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
