/*
 * Modal dialog that shows a custom loading layout with an optional message and a spinning image.
 * The message given to the constructor is applied in onCreate; the rotation starts on every show
 * and is cleared on dismiss.
 */
package com.ixlavik.intelligenceportal.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

/**
 * 程序内弹出框
 */
public final class PopupDialog extends AlertDialog {

	Context context;
	private String message;
	TextView messageView;

	public PopupDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PopupDialog(Context context, String message) {
		super(context);
		this.context = context;
		this.message = message;
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading_process_dialog_anim_popup);

		messageView = (TextView) findViewById(R.id.tv_message);
		// A null or empty message leaves whatever text the layout already defines.
		if (message != null && !"".equals(message)) {
			messageView.setText(message);
		}
	}

	public final void show() {
		try {
			// The superclass show runs onCreate on the first display, so the image view can only
			// be found after this call.
			super.show();

			ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
			// 加载动画
			Animation hyperspaceJumpAnimation = AnimationUtils
					.loadAnimation(context, R.anim.anim_round_rotate);
			hyperspaceJumpAnimation.setFillAfter(false);
			// Linear interpolation keeps the rotation speed constant, and fillAfter false drops
			// the final transform when the animation ends.
			hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
			spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		} catch (Exception e) {

		}
	}

	public final void dismiss() {
		try {
			super.dismiss();

			// 停止图片转换
			ImageView progressImageView = (ImageView) findViewById(R.id.img);
			progressImageView.clearAnimation();
		} catch (Exception e) {

		}
	}
}
