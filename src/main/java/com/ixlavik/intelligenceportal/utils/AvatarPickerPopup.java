/*
 * Builds a focusable, full-width popup from the popuwindow_pic layout whose three buttons close
 * it, pick from the camera or pick from the photo album. Each button gets a listener holding this
 * popup and, for the pickers, the host activity. The two public constructors differ only in the
 * close listener, the camera listener (the second passes its Uri along) and the touch listener set
 * on the content view.
 */
package com.ixlavik.intelligenceportal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixlavik.intelligenceportal.R;

/**
 * 头像相机
 * 
 */
public final class AvatarPickerPopup extends PopupWindow {
	private static AvatarPickerPopup instance = null;
	View contentView;

	private AvatarPickerPopup() {
		super();
	}

	public AvatarPickerPopup(final Activity context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// It is inflated with a null parent because the popup hosts it, and its size is set on the
		// popup below.
		contentView = inflater.inflate(R.layout.popuwindow_pic, null);

		View closeButton = contentView.findViewById(R.id.btn_close_popup);
		LinearLayout btnFromCamra = (LinearLayout) contentView
				.findViewById(R.id.btn_from_camera);
		LinearLayout btnFromPhotoAlbum = (LinearLayout) contentView
				.findViewById(R.id.btn_from_photo_album);

		closeButton.setOnClickListener(new PopupCloseClickListener(this));
		btnFromCamra.setOnClickListener(new CameraClickListener(
				AvatarPickerPopup.this, context));
		btnFromPhotoAlbum.setOnClickListener(new AlbumClickListener(
				AvatarPickerPopup.this, context));

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.mystyle);
		// The background draws a translucent black fill behind the layout, with an alpha byte of
		// 0xb0, that is 176 of 255.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// Touches anywhere on the content view go to a listener that holds this popup.
		contentView
				.setOnTouchListener(new PopupOutsideTouchListener(
						AvatarPickerPopup.this));
	}

	public AvatarPickerPopup(final Activity context, Uri uri) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popuwindow_pic, null);

		View closeButton = contentView.findViewById(R.id.btn_close_popup);
		LinearLayout btnFromCamra = (LinearLayout) contentView
				.findViewById(R.id.btn_from_camera);
		LinearLayout btnFromPhotoAlbum = (LinearLayout) contentView
				.findViewById(R.id.btn_from_photo_album);

		closeButton
				.setOnClickListener(new PopupCancelClickListener(this));
		// The camera listener here also gets the caller's Uri, so the camera action can use it.
		btnFromCamra.setOnClickListener(new UriCameraClickListener(
				AvatarPickerPopup.this, uri, context));
		btnFromPhotoAlbum.setOnClickListener(new AlbumClickListener(
				AvatarPickerPopup.this, context));

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.mystyle);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		contentView
				.setOnTouchListener(new PopupBackgroundTouchListener(
						AvatarPickerPopup.this));
	}
}
