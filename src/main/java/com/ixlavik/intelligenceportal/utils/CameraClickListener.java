/*
 * Handles the camera choice in the avatar picker. It dismisses the popup, sets the global
 * cameraLaunched flag, and starts the system image-capture activity with request code 6, with no
 * output location given.
 */
package com.ixlavik.intelligenceportal.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.config.AppFlags;

final class CameraClickListener implements View.OnClickListener {
	final AvatarPickerPopup popup;
	private final Activity activity;

	CameraClickListener(AvatarPickerPopup popup, Activity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		popup.dismiss();

		AppFlags.cameraLaunched = true;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		activity.startActivityForResult(intent, 6);
	}
}
