/*
 * Forwards a click on the popup's confirm button to CreateFoldPopup.onConfirm.
 */
package com.galnovik.android.simiyun.widget;

import android.view.View;

final class CreateFoldConfirmListener implements View.OnClickListener {
	final CreateFoldPopup popup;

	CreateFoldConfirmListener(CreateFoldPopup creatFoldPopup) {
		popup = creatFoldPopup;
	}

	@Override
	public final void onClick(View view) {
		popup.onConfirm();
	}
}
