package com.galnovik.android.simiyun.widget;

import android.view.View;

/** Closes a popup from its quit button. */
final class QuitClickListener implements View.OnClickListener {
	private final BasePopup popup;

	QuitClickListener(BasePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		// Dismisses rather than hides, so the dialog window is removed.
		popup.dismiss();
	}
}
