/*
 * Click listener that does nothing but dismiss its avatar picker popup.
 */
package com.ixlavik.intelligenceportal.utils;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
	final AvatarPickerPopup popup;

	PopupCloseClickListener(AvatarPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
