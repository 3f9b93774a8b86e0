/*
 * Like the plain camera listener, but it passes the given Uri as the "output" extra, so the
 * capture app writes its image to that location. It uses the same request code 6, so the result
 * cannot be told apart by request code alone.
 */
package com.ixlavik.intelligenceportal.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixlavik.intelligenceportal.config.AppFlags;

final class UriCameraClickListener implements View.OnClickListener {
	final AvatarPickerPopup popup;
	private final Uri uri;
	private final Activity activity;

	UriCameraClickListener(AvatarPickerPopup popup, Uri uri, Activity activity) {
		this.popup = popup;
		this.uri = uri;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		popup.dismiss();
		AppFlags.cameraLaunched = true;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", uri);
		activity.startActivityForResult(intent, 6);
	}
}
