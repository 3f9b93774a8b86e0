/*
 * Dismisses the avatar picker when a finger lifts above the top of its content panel, comparing
 * the touch y in this view's coordinates. Returning true consumes every touch, including those
 * that don't dismiss.
 */
package com.ixlavik.intelligenceportal.utils;

import android.view.MotionEvent;
import android.view.View;

import com.ixlavik.intelligenceportal.R;

final class PopupBackgroundTouchListener implements View.OnTouchListener {
	final AvatarPickerPopup popup;

	PopupBackgroundTouchListener(AvatarPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		int top = popup.contentView.findViewById(R.id.avatar_picker_content)
				.getTop();
		int touchY = (int) motionEvent.getY();

		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (touchY < top) {
				popup.dismiss();
			}
		}

		return true;
	}
}
