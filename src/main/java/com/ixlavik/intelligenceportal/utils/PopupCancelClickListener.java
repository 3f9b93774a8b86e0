/*
 * Click listener whose only action is to dismiss the avatar picker popup it was given.
 */
package com.ixlavik.intelligenceportal.utils;

import android.view.View;

final class PopupCancelClickListener implements View.OnClickListener {
	final AvatarPickerPopup popup;

	PopupCancelClickListener(AvatarPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
