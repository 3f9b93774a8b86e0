package com.ixlavik.intelligenceportal.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.config.AppFlags;

/**
 * 从相册选取头像：关闭弹窗，打开图片选择并裁剪为正方形，结果以 data 中的 bitmap 返回(请求码 1)。
 */
final class PhotoAlbumClickListener implements View.OnClickListener {
	final AvatarPickerPopup popup;
	private final Activity activity;

	PhotoAlbumClickListener(AvatarPickerPopup popup, Activity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		popup.dismiss();
		AppFlags.pickingPhoto = true;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 1);
	}
}
