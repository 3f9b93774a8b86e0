package com.galnovik.android.simiyun.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galnovik.android.simiyun.R;

/**
 * A small dialog made from one layout. A subclass wires its confirm and quit buttons (CreateFoldPopup
 * to onConfirm and QuitClickListener), which close it unless the caller sets its own listener on them.
 */
public class BasePopup {
	protected Context context;
	protected View contentView;
	private final Dialog dialog;

	public BasePopup(Context context, int layoutId) {
		this.context = context;
		this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
		this.dialog = new Dialog(context, R.style.lw_LightDialog);
		this.dialog.setContentView(contentView);
	}

	public final View findView(int id) {
		return contentView.findViewById(id);
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void onConfirm() {
		dismiss();
	}
}
